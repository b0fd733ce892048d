/*
 * Stand-in: the collect layer's form file manager, plain: it lists the form files downloaded
 * into the forms folder.
 */
package org.raltalor.collect.android.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.raltalor.collect.android.application.Collect;

import java.io.File;

public class FileManagerTabs extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder list = new StringBuilder();
        File[] files = new File(Collect.FORMS_PATH).listFiles();
        if (files != null) {
            for (File f : files) {
                list.append(f.getName()).append('\n');
            }
        }
        TextView text = new TextView(this);
        text.setText(list);
        setContentView(text);
    }
}
