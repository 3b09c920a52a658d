/*
 * Hides the soft keyboard when the user taps outside the input fields. On every ACTION_DOWN, the
 * check runs only if the context is an Activity and the llInputArea group was found after
 * inflation. The touch is then tested against each direct EditText child of that group. If it
 * misses all of them while the window reports a keyboard height above zero, the keyboard is hidden
 * from the focused view. The event is always passed on to the normal dispatch.
 */
package com.callaren.phonelogin.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.callaren.phonelogin.R
import app.login.ui.LogUtil
import app.subscribe.ui.ChannelUtil as KeyboardUtils

class PlHideBordView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {


    val logTag: String = "PlHideBordView"

    var childGroup: ViewGroup? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val isActivity = context is Activity
        LogUtil.logError(logTag,"context is activity?:${isActivity}")
        LogUtil.logError(logTag,"mChild : ${childGroup}")
        if (isActivity && childGroup != null) {
            if(ev?.action == MotionEvent.ACTION_DOWN) {
                var isHideBoard =true
                val ownLocation = intArrayOf(0,0)
                getLocationInWindow(ownLocation)
                // ev.x and ev.y are relative to this view, so adding its window position gives
                // window coordinates: a view at (0, 200) touched at (50, 30) gives (50, 230).
                val touchX = ev.x + ownLocation[0]
                val touchY = ev.y + ownLocation[1]
                for(i in 0 until childGroup!!.childCount){
                    val childView = childGroup!!.getChildAt(i)
                    if(childView is EditText){
                        val location = intArrayOf(0,0)
                        childView.getLocationInWindow(location)
                        val leftX = location[0]
                        val topY = location[1]
                        LogUtil.logDebug(logTag,"location:${location}")
                        val bottomY = topY + childView.height
                        val rightX = leftX + childView.width
                        // Bounds are strict, so a touch exactly on an edge counts as outside. With
                        // an EditText at (20, 210) sized 100 by 40, the touch (50, 230) lies
                        // inside. Only direct children of the group are checked.
                        val result = touchX > leftX && touchX < rightX && touchY > topY && touchY < bottomY
                        // a touch inside any input field keeps the keyboard open
                        if (result) {
                            isHideBoard = false
                        }

                    }

                }
                LogUtil.logError(logTag,"isHideBoard:$isHideBoard")
                if (isHideBoard) {
                    val ctx  = context as Activity
                    val keyboardHeight = KeyboardUtils.getKeyboardHeight(ctx.window)
                    if(keyboardHeight > 0) {
                        val im =
                            ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        val v = ctx.currentFocus
                        if (v != null && im != null) {
                            // HIDE_NOT_ALWAYS leaves open a keyboard that was forced open.
                            im.hideSoftInputFromWindow(v.windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        childGroup = findViewById(R.id.llInputArea)
    }

}
