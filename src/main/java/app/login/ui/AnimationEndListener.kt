/*
 * Turns a Kotlin lambda into an Animator listener that reacts only to the animation's end; the
 * forwarder subclass adds nothing.
 */
package app.login.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs [action] once the animation ends. */
open class AnimationEndListener(private val action: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        action()
    }
}

class AnimationEndForwarder(action: () -> Unit) : AnimationEndListener(action)
