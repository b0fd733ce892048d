/*
 * Stand-in: the collect layer's form entry screen, plain. Started for a form, an org unit and a
 * period, it saves a blank instance of that form as a file, its record in the instances content
 * provider and its Instance row: unfinished on "Save", finished on "Finalise". Started with
 * ACTION_EDIT on an instance's content URI, it shows that instance, and lets it be finalised
 * unless it was opened read-only.
 */
package org.raltalor.collect.android.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obleren.iaso.data.local.DataBase;
import com.obleren.iaso.data.local.model.Instance;

import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.events.RxEventBus;
import org.raltalor.collect.android.provider.InstanceProviderAPI;
import org.raltalor.collect.android.provider.InstanceProviderAPI.InstanceColumns;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class FormEntryActivity extends AppCompatActivity {
    public static final String EXTRA_FORM_ID = "formId";
    public static final String EXTRA_FORM_NAME = "formName";
    public static final String EXTRA_ORG_UNIT_ID = "orgUnitId";
    public static final String EXTRA_PERIOD = "period";
    public static final String EXTRA_PERIOD_NAME = "periodName";

    RxEventBus eventBus;

    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Collect.getInstance().getComponent().inject(this);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        Intent intent = getIntent();
        if (Intent.ACTION_EDIT.equals(intent.getAction()) && intent.getData() != null) {
            showSaved(intent.getData(), intent.getBooleanExtra("readOnlyMode", false));
        } else {
            addText(intent.getStringExtra(EXTRA_FORM_NAME));
            addButton("Save", () -> saveNew(false));
            addButton("Finalise", () -> saveNew(true));
        }
    }

    private void showSaved(Uri uri, boolean readOnly) {
        try (Cursor c = getContentResolver().query(uri, null, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                addText("No such instance");
                return;
            }
            addText(c.getString(c.getColumnIndexOrThrow(InstanceColumns.DISPLAY_NAME)));
            addText(c.getString(c.getColumnIndexOrThrow(InstanceColumns.STATUS)));
        }
        if (!readOnly) {
            addButton("Finalise", () -> {
                markComplete(uri);
                new Thread(() -> DataBase.Companion.getDatabase(this).instanceDao()
                        .updateFinishedStatus(uri.toString(), true)).start();
                finish();
            });
        }
    }

    private void saveNew(boolean finished) {
        Intent intent = getIntent();
        String formId = intent.getStringExtra(EXTRA_FORM_ID);
        String name = intent.getStringExtra(EXTRA_FORM_NAME);
        long now = System.currentTimeMillis();
        String folderName = formId + "_" + now;
        File file = new File(Collect.INSTANCES_PATH + File.separator + folderName, folderName + ".xml");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("<?xml version='1.0' ?><data id=\"" + formId + "\"/>\n");
        } catch (IOException e) {
            addText(e.getMessage());
            return;
        }
        ContentValues values = new ContentValues();
        values.put(InstanceColumns.DISPLAY_NAME, name);
        values.put(InstanceColumns.INSTANCE_FILE_PATH, file.getAbsolutePath());
        values.put(InstanceColumns.JR_FORM_ID, formId);
        values.put(InstanceColumns.STATUS, finished ? InstanceProviderAPI.STATUS_COMPLETE : InstanceProviderAPI.STATUS_INCOMPLETE);
        Uri uri = getContentResolver().insert(InstanceColumns.CONTENT_URI, values);
        Instance instance = new Instance(UUID.randomUUID().toString(), now, now, uri.toString(), file.getAbsolutePath(),
                name, formId, intent.getStringExtra(EXTRA_ORG_UNIT_ID), null, null, null, null, null, finished, false,
                intent.getStringExtra(EXTRA_PERIOD), intent.getStringExtra(EXTRA_PERIOD_NAME));
        new Thread(() -> DataBase.Companion.getDatabase(this).instanceDao().insert(instance)).start();
        finish();
    }

    private void markComplete(Uri uri) {
        ContentValues values = new ContentValues();
        values.put(InstanceColumns.STATUS, InstanceProviderAPI.STATUS_COMPLETE);
        getContentResolver().update(uri, values, null, null);
    }

    private void addText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        layout.addView(view);
    }

    private void addButton(String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        layout.addView(button);
    }
}
