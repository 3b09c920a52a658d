/*
 * Shows a dialog prompting the user to bind an account. onCreate inflates dialog_acc_bind, checks
 * that every required child view exists, and builds the binding. setupViews then fills the body
 * text and wires the buttons, and finally the window's decor view gets bottom padding. The body
 * embeds the vip instruction string as a MemberNoticeSpan. Tapping tv_to_bind runs listener and
 * then dismisses, while tapping tv_bind_cancel only dismisses.
 */
package com.base.subscribe.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.login.ui.LanguageCatalog
import app.subscribe.ui.DialogAccBindBinding
import app.subscribe.ui.MemberNoticeSpan
import app.subscribe.ui.SafeDialog
import com.base.subscribe.R

class VipBindWarnDialog(ctx: Context, private val listener: () -> Unit) :
    SafeDialog(ctx, R.style.CustomDialog) {
    /**
     * Assigned in onCreate before setupViews runs, so setupViews must not be called earlier.
     */
    lateinit var viewBind: DialogAccBindBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.dialog_acc_bind, null, false)
        // Id of the view being looked up; reported when that view is missing
        var id = R.id.iv_bind_top
        // id is updated before each lookup, so the thrown message names the first missing view.
        // The top image, title and anchor views are only checked for presence and are not kept.
        val binding = run {
            if (ViewBindings.findChildViewById<AppCompatImageView>(root, id) == null) return@run null
            id = R.id.tv_bind_body
            val tvBindBody = ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run null
            id = R.id.tv_bind_cancel
            val tvBindCancel = ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run null
            id = R.id.tv_bind_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(root, id) == null) return@run null
            id = R.id.tv_to_bind
            val tvToBind = ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run null
            id = R.id.view_anchor_top
            if (ViewBindings.findChildViewById<View>(root, id) == null) return@run null
            // Casts the inflated root to FrameLayout, so the layout's root must be one.
            DialogAccBindBinding(root as FrameLayout, tvBindBody, tvBindCancel, tvToBind)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id)
        )
        viewBind = binding
        setContentView(viewBind.root)
        setupViews()
        window?.decorView?.apply {
            // Converts 20dp to pixels and rounds by adding 0.5 before truncating, e.g. at density
            // 2.625, 52.5 + 0.5 = 53 px.
            val paddingV = (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                LanguageCatalog.application.resources.displayMetrics
            ) + 0.5f).toInt()
            setPadding(0, 0, 0, paddingV)
        }
    }

    fun setupViews() {
        val vipText = context.getString(R.string.string_vip_instruction)
        val bodyText = context.getString(R.string.str_account_bind_info_title, vipText)
        val content = SpannableString(bodyText)
        // Finds the first occurrence of vipText in the formatted body, so the span covers exactly
        // the inserted substring.
        val start = bodyText.indexOf(vipText)
        content.setSpan(
            MemberNoticeSpan(this),
            start,
            start + vipText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A transparent highlight hides the selection color shown when the span is tapped.
        viewBind.tvBindBody.highlightColor =
            ContextCompat.getColor(context, R.color.transparent)
        viewBind.tvBindBody.text = content
        // LinkMovementMethod lets the TextView deliver taps to clickable spans in its text.
        viewBind.tvBindBody.movementMethod = LinkMovementMethod.getInstance()
        viewBind.tvToBind.setOnClickListener {
            // listener runs before the dialog is dismissed.
            listener.invoke()
            dismiss()
        }
        viewBind.tvBindCancel.setOnClickListener {
            dismiss()
        }
    }
}
