/*
 * Reads both values fresh on every call. The URL comes from the general preferences under
 * "server_url", as text whatever type was saved. The token comes from the private "admin_prefs"
 * file. A missing value gives an empty string.
 */
package org.raltalor.collect.android.utilities;

import android.content.Context;

import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.preferences.GeneralSharedPreferences;

/** The server URL and the login token that the collect layer's requests use. */
public class WebCredentialsUtils {

    public String getServerUrl() {
        Object url = GeneralSharedPreferences.getInstance().get("server_url");
        return url == null ? "" : url.toString();
    }

    public String getAuthToken() {
        return Collect.getInstance().getSharedPreferences("admin_prefs", Context.MODE_PRIVATE)
                .getString("auth_token", "");
    }
}
