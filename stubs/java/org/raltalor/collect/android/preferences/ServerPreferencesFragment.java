/*
 * Stand-in: the collect layer's server settings screen; it only holds what the component injects.
 */
package org.raltalor.collect.android.preferences;

import androidx.fragment.app.Fragment;

import org.raltalor.collect.android.http.CollectServerClient;
import org.raltalor.collect.android.utilities.gdrive.GoogleAccountsManager;

public class ServerPreferencesFragment extends Fragment {
    CollectServerClient collectServerClient;
    GoogleAccountsManager accountsManager;
}
