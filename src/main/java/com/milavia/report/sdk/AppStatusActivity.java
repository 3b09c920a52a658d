/*
 * Shows a message from the launching intent with an OK button that ends the process, and keeps
 * ReportCore.appStatusShown true while this screen exists.
 */
package com.milavia.report.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.milavia.app.report.sdk.R;

import com.xhroi.report.sdk.ReportCore;

public class AppStatusActivity extends Activity {

    /**
     * Left empty so the back key cannot dismiss this screen; the OK button is its way out.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fun_report_app_status_activity);
        TextView content = findViewById(R.id.content);
        // A missing or empty extra keeps the layout's own text.
        String text = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(text)) {
            content.setText(text);
        }
        findViewById(R.id.ok).setOnClickListener(new ExitClickListener());
        ReportCore.appStatusShown = true;
    }

    @Override
    public final void onDestroy() {
        ReportCore.appStatusShown = false;
        super.onDestroy();
    }
}
