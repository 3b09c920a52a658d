/*
 * Advances the launcher one step: stepIndex is incremented first, then that step runs.
 */
package com.telvotor.identify

class SplashLauncherNextStepCallback(private val launcher: SplashLauncher) : () -> Unit {

    override fun invoke() {
        // 进入下一步
        launcher.runStep(++launcher.stepIndex)
    }
}
