package com.tools.pay

import android.app.Activity
import com.tools.pay.AccountManager.scope
import kotlinx.coroutines.launch

/**
 * When the watched activity resumes, attaches it and loads with a loading indicator shown.
 */
internal class ResumeActivityListener(
    private val activity: Activity
) : (Activity) -> Unit {

    override fun invoke(resumeActivity: Activity) {
        // Invoked for every resumed activity; only the one given at construction is acted on.
        if (activity == resumeActivity){
            AlternatePlatform.unregisterLifecycleCallback(activity)

            scope.launch {
                showLoadingWhile(activity = resumeActivity)
            }
        }
    }

}
