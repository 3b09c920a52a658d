/*
 * Asks the user to enable notifications. If the permission is already granted, the activity
 * finishes at once. Otherwise the open button sends the user to the settings screen and sets
 * PushHelper.hasResumeStart to 1, and the later button just closes.
 */
package com.telvotor.identify.push

import android.os.Bundle
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import databinding.NotificationPermissionBinding
import permission.PermissionChecker
import util.ViewUtils

class NotificationPermissionActivity : BaseActivity() {

    lateinit var binding: NotificationPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflate = inflateBinding()

        this.binding = inflate

        // The layout is inflated and set before the permission check, so it is built even when the
        // activity finishes straight away.
        setContentView(inflate.root)

        val permissionChecker = PermissionChecker(this)
        if (permissionChecker.isGranted()) {
            finish()
            return
        }

        binding.openButton.setOnClickListener {
            // 去设置
            PushHelper.toPermissionSetting(this)
            finish()
            // finish only schedules the close, so this line still runs after it.
            PushHelper.hasResumeStart = 1
        }

        binding.laterButton.setOnClickListener {
            // 稍后开启
            finish()
        }
    }

    // Inflates the layout; a missing required view fails with its resource name
    private fun inflateBinding(): NotificationPermissionBinding {
        val root = layoutInflater.inflate(2131427364, null, false)
        var id = 2131230802
        run {
            // The same pattern as the other bindings: id always names the view being looked up
            // when return@run jumps to the throw.
            val openButton = ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131230803
            val laterButton = ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131230804
            ViewUtils.findChildViewById<CardView>(root, id) ?: return@run
            id = 2131230894
            ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            return NotificationPermissionBinding(root as ConstraintLayout, openButton, laterButton)
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
