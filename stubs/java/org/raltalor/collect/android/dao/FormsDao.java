/*
 * Stand-in: the collect layer's forms DAO, handed to SmsService only.
 */
package org.raltalor.collect.android.dao;

public class FormsDao {
}
