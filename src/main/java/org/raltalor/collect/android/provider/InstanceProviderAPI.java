/*
 * Constants shared by the instances provider and its clients. They cover the authority used by
 * both the provider's URI matcher and CONTENT_URI, the status strings kept in the status column,
 * the MIME types getType returns, and the column names. The classes hold constants only, so their
 * constructors are private to stop instances being made.
 */
package org.raltalor.collect.android.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/** The contract of the instances content provider. */
public final class InstanceProviderAPI {
    public static final String AUTHORITY = "org.raltalor.collect.android.provider.odk.instances";

    public static final String STATUS_INCOMPLETE = "incomplete";
    public static final String STATUS_COMPLETE = "complete";
    public static final String STATUS_SUBMITTED = "submitted";
    public static final String STATUS_SUBMISSION_FAILED = "submissionFailed";

    private InstanceProviderAPI() {
    }

    public static final class InstanceColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/instances");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.odk.instance";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.odk.instance";

        public static final String DISPLAY_NAME = "displayName";
        public static final String INSTANCE_FILE_PATH = "instanceFilePath";
        public static final String JR_FORM_ID = "jrFormId";
        public static final String STATUS = "status";
        public static final String CAN_EDIT_WHEN_COMPLETE = "canEditWhenComplete";
        /**
         * The last status change is kept in a column named "date", as epoch milliseconds that the
         * provider sets on insert and on update.
         */
        public static final String LAST_STATUS_CHANGE_DATE = "date";

        private InstanceColumns() {
        }
    }
}
