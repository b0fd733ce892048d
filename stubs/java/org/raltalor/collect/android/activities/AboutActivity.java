/*
 * Stand-in: the collect layer's about screen, plain: one line of text.
 */
package org.raltalor.collect.android.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Form collection layer");
        setContentView(text);
    }
}
