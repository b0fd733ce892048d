/*
 * Stand-in: the collect layer's server login dialog; it only holds what the component injects.
 */
package org.raltalor.collect.android.utilities;

public class AuthDialogUtility {
    WebCredentialsUtils webCredentialsUtils;
}
