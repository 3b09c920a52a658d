/*
 * Launches an Intent or PendingIntent for a result from any ComponentActivity without registering
 * a launcher in advance, and passes the result to a callback. It registers a one-off launcher in
 * the activity's result registry under a random UUID-based key, launches it immediately, and
 * returns whether it launched. When a result arrives, the callback unregisters the launcher and
 * removes the lifecycle observer. If the activity is destroyed before a result arrives, that
 * observer does the same on ON_DESTROY.
 */
package com.tools.pay.common

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.tools.pay.utils.Logger

import java.util.UUID

object ResultLauncherCreator {

    fun createActivityResultLauncher(
        activity: Activity,
        intent: Intent?,
        pendingIntent: PendingIntent?,
        callback: (result: ActivityResult) -> Unit,
    ): Boolean {
        // Returns false without launching when the activity is not a ComponentActivity or when
        // intent and pendingIntent are both null.
        val componentActivity = activity as? ComponentActivity ?: return false
        if (intent == null && pendingIntent == null) return false
        var launcher: ActivityResultLauncher<*>? = null
        var lifecycleObserver: LifecycleEventObserver? = null
        // When both are given, pendingIntent takes priority and intent is ignored.
        if (pendingIntent != null) {
            launcher =
                componentActivity.activityResultRegistry.register("activity_rq#${UUID.randomUUID()}",
                    ActivityResultContracts.StartIntentSenderForResult()) {
                    Logger.d("ActivityResultContracts.StartIntentSenderForResult result=$it ")
                    callback.invoke(it)
                    // launcher and lifecycleObserver are captured as variables, so this callback
                    // sees the values assigned to them after registration.
                    launcher?.unregister()
                    lifecycleObserver?.let { componentActivity.lifecycle.removeObserver(it) }
                }
            launcher.launch(IntentSenderRequest.Builder(pendingIntent).build())
        } else {
            launcher =
                componentActivity.activityResultRegistry.register("activity_rq#${UUID.randomUUID()}",
                    ActivityResultContracts.StartActivityForResult()) {
                    Logger.d("ActivityResultContracts.StartActivityForResult result=$it ")
                    callback.invoke(it)
                    launcher?.unregister()
                    lifecycleObserver?.let { componentActivity.lifecycle.removeObserver(it) }
                }
            // This cannot be null here: the earlier check returned if both were null, and
            // pendingIntent is null on this branch.
            launcher.launch(intent!!)
        }

        // Release the launcher if the activity is destroyed before a result arrives
        lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    launcher?.unregister()
                    lifecycleObserver?.let { componentActivity.lifecycle.removeObserver(it) }
                }
                else -> {
                }
            }
        }
        // This observer is the only link between the manually registered launcher and the
        // activity's lifetime.
        componentActivity.lifecycle.addObserver(lifecycleObserver)
        return true
    }

}
