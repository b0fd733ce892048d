/*
 * Stand-in: the collect layer's form record; AppViewModel only names its type.
 */
package org.raltalor.collect.android.dto;

public class Form {
}
