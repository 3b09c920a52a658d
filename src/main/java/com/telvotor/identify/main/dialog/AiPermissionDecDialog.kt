/*
 * Full-screen dialog fragment that shows an icon, a name and a description read from its arguments
 * bundle. create() fills that bundle, and showIfNotShowing() keeps it from being shown after state
 * is saved or while already visible. onCreateDialog then sets the layout, binds the three views
 * and sets the window's size, flags and animation. The view fields stay null until onCreateDialog
 * has run.
 */
package com.telvotor.identify.main.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.telvotor.identify.R

/**
 * ai权限描述
 */
class AiPermissionDecDialog : DialogFragment() {

    var nameView: AppCompatTextView? = null
    var decView: AppCompatTextView? = null
    var iconView: ImageView? = null
    var started: Boolean = false

    /**
     * 防止重复显示
     */
    fun showIfNotShowing(manager: FragmentManager) {
        // Showing commits a fragment transaction, which throws IllegalStateException once the
        // manager's state is saved.
        if (manager.isStateSaved) {
            return
        }
        if (isShowing()) {
            return
        }
        this.show(manager, "PermissionDecDialog")
    }

    fun isShowing(): Boolean {
        // Returns false before the dialog is created as well as after it is dismissed.
        return dialog?.isShowing == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place when onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.permission_dec_dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.apply {
            setCancelable(true)
            setContentView(R.layout.ai_permission_dec_dialog)
            setCanceledOnTouchOutside(true)
            nameView = findViewById(R.id.permission_name)
            decView = findViewById(R.id.permission_dec)
            iconView = findViewById(R.id.permission_icon)
            // With no arguments the views keep their layout defaults; a missing name or
            // description key gives an empty string.
            arguments?.let {
                iconView?.let { iv ->
                    Glide.with(iv.context).load(it.getInt("iconRes")).into(iv)
                }
                nameView?.text = it.getString("nameRes", "")
                decView?.text = it.getString("decRes", "")
            }
            window?.setGravity(Gravity.CENTER)
            //全屏标记
            val attributes = window?.attributes
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
            // This assignment replaces any flags the window already had instead of adding to them.
            attributes?.flags =
                WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            window?.attributes = attributes
            window?.setWindowAnimations(R.style.permission_dec_anim)
            window?.setStatusBarColor(Color.WHITE)

        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // started turns true on the first onStart and stays true on later starts.
        if (!started) {
            started = true
        }
    }

    companion object Factory {
        /**
         * The icon is always the default drawable; only title and description come from the
         * caller, under the keys read in onCreateDialog.
         */
        fun create(title:String,dec:String): AiPermissionDecDialog {
            return AiPermissionDecDialog().apply {
                arguments = Bundle().apply {
                    putInt("iconRes", R.drawable.ic_image_identity)//默认
                    putString("nameRes", title)
                    putString("decRes", dec)
                }
            }
        }
    }
}
