package com.telvotor.identify

import android.app.Activity
import config.IdentifyConfig

/**
 * Runs the splash steps in order: the privacy dialog (skipped once agreed), the data set-up, and
 * the delayed move to the home screen. Each step's callback runs the next one.
 */
class SplashLauncher(val activity: Activity, private val callbacks: Callbacks) {

    interface Callbacks {
        fun showPrivacyDialog(onResult: ((Boolean) -> Unit)?)

        fun initData(unit: (() -> Unit)?)

        fun onDelayToMain()
    }

    enum class Step {
        PRIVACY,
        INIT_DATA,
        TO_MAIN,
    }

    fun interface Handler {
        fun handle()
    }

    var stepIndex = 0

    private val steps = SplashLauncherStepList()

    private val handlers = SplashLauncherStepMap()

    init {
        steps.addAll(Step.values())
        handlers[Step.PRIVACY] = Handler {
            val config = IdentifyConfig(activity.applicationContext)
            if (config.getPrefs().getBoolean(config.agreeKey, false)) {
                runStep(++stepIndex)
            } else {
                callbacks.showPrivacyDialog(SplashLauncherFlagCallback(this))
            }
        }
        handlers[Step.INIT_DATA] = Handler { callbacks.initData(SplashLauncherNextStepCallback(this)) }
        handlers[Step.TO_MAIN] = Handler { callbacks.onDelayToMain() }
    }

    fun runStep(index: Int) {
        steps.getOrNull(index)?.let { handlers[it]?.handle() }
    }
}
