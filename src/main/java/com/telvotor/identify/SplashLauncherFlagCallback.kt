/*
 * Handles the privacy answer: saves it under the config's agreeKey when a config is obtained,
 * initializes the SDK and push agent, then advances the launcher; the pre-increment makes
 * stepIndex 0 run step 1.
 */
package com.telvotor.identify

import com.umeng.message.PushAgent
import config.IdentifyConfig

class SplashLauncherFlagCallback(private val launcher: SplashLauncher) :
    (@ParameterName(name = "agree") Boolean) -> Unit {

    override fun invoke(agree: Boolean) {
        IdentifyConfig.newInstance(launcher.activity.applicationContext)?.let {
            it.setFlag(it.agreeKey, agree)
        }

        AppSDKInitializer(App.get()).initialize()

        PushAgent.getInstance(App.get()).onAppStart()

        // 进入下一步
        launcher.runStep(++launcher.stepIndex)
    }
}
