/*
 * Stand-in: the collect layer's form list utilities; it only holds what the component injects.
 */
package org.raltalor.collect.android.utilities;

import org.raltalor.collect.android.http.CollectServerClient;

public class DownloadFormListUtils {
    WebCredentialsUtils webCredentialsUtils;
    CollectServerClient collectServerClient;
}
