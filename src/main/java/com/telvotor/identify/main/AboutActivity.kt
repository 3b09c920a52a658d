/*
 * Shows the app's name and its installed version name on a full-screen page with a toolbar.
 */
package com.telvotor.identify.main

import android.os.Bundle
import android.widget.TextView
import com.ixrivia.pay.base.BaseTranslateStatusBarActivity
import com.ixrivia.pay.view.AIToolBar

/**
 * The settings' about page: the app's name and version.
 */
class AboutActivity : BaseTranslateStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_activity_about)
        findViewById<AIToolBar>(R.id.toolbar).apply {
            // The base activity draws under the status bar, so the toolbar must be pushed below
            // it.
            applyStatusBarHeight()
            setTitle(R.string.about_us)
        }
        // The version comes from the installed package, not from a constant.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.about_version).text = getString(R.string.about_version, version)
    }
}
