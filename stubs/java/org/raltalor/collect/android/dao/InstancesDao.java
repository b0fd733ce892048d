/*
 * Stand-in: the collect layer's instances DAO, handed to SmsService only.
 */
package org.raltalor.collect.android.dao;

public class InstancesDao {
}
