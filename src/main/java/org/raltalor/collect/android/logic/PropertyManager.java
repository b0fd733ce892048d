/*
 * Answers property lookups by name, and only the device id is known. getSingularProperty strips an
 * optional uri: prefix added by withUri and reads the platform's ANDROID_ID setting. It puts a
 * scheme in front of the id only when the prefix was given. The constructor fills the injected
 * event bus from the application's component, so Collect must already be set up when a
 * PropertyManager is made.
 */
package org.raltalor.collect.android.logic;

import android.content.Context;
import android.provider.Settings;

import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.events.RxEventBus;

import javax.inject.Inject;

/** Device properties that forms and tracks record, such as this device's id. */
public class PropertyManager {
    public static final String PROPMGR_DEVICE_ID = "deviceid";
    private static final String URI_PREFIX = "uri:";

    @Inject
    RxEventBus eventBus;

    private final Context context;

    public PropertyManager(Context context) {
        this.context = context;
        Collect.getInstance().getComponent().inject(this);
    }

    public static String withUri(String name) {
        return URI_PREFIX + name;
    }

    /** The property's value; asked with withUri, it carries its scheme, as "android_id:1234". */
    public String getSingularProperty(String propertyName) {
        // Worked example: "uri:deviceid" sets withUri and leaves "deviceid", while plain
        // "deviceid" comes back bare; any other name gives null.
        boolean withUri = propertyName.startsWith(URI_PREFIX);
        String name = withUri ? propertyName.substring(URI_PREFIX.length()) : propertyName;
        if (!PROPMGR_DEVICE_ID.equals(name)) {
            return null;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return withUri ? "android_id:" + androidId : androidId;
    }
}
