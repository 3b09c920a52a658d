/*
 * Shows the member notice screen. onCreate sets up the window through SignHelper, inflates
 * activity_member_notice and checks that back, toolbar and view_status exist; only then does it
 * build the binding and set it as content. initStatus keeps the view_status placeholder sized from
 * window insets, and back finishes the activity. If any required view is absent, onCreate throws a
 * NullPointerException naming the first missing id.
 */
package com.base.subscribe.module.notice

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import app.subscribe.ui.SignHelper
import common.ActivityMemberNoticeBinding

class MemberNoticeActivity : AppCompatActivity() {
    lateinit var viewBinding: ActivityMemberNoticeBinding

    private fun initStatus() {
        val view = viewBinding.viewStatus
        // The status bar placeholder takes the height of the top system inset
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.height = insets.systemWindowInsetTop
            view.layoutParams = params
            // The insets are returned unchanged, so the views below still receive them.
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SignHelper.setupWindow(window!!)
        val view = layoutInflater.inflate(R.layout.activity_member_notice, null, false)
        // id always holds the id being looked up, so the exception at the end names whichever
        // lookup failed first. toolbar must exist but is not kept.
        var id = R.id.back
        val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (back != null) {
            id = R.id.toolbar
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                id = R.id.view_status
                val viewStatus = ViewBindings.findChildViewById<View>(view, id)
                if (viewStatus != null) {
                    viewBinding = ActivityMemberNoticeBinding(view as ConstraintLayout, back, viewStatus)
                    setContentView(viewBinding.root)

                    initStatus()

                    viewBinding.back.setOnClickListener {
                        finish()
                    }
                    // Returning here skips the throw below, which is reached only when one of the
                    // three lookups came back null.
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object
}
