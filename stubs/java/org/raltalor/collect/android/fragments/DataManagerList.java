/*
 * Stand-in: the collect layer's data manager list; it only holds what the component injects.
 */
package org.raltalor.collect.android.fragments;

import androidx.fragment.app.Fragment;

import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;

public class DataManagerList extends Fragment {
    SmsSubmissionManagerContract smsSubmissionManager;
}
