/*
 * Factory giving a new empty mutable list of steps on each call.
 */
package com.telvotor.identify

object SplashLauncherStepList : () -> MutableList<SplashLauncher.Step> {

    override fun invoke(): MutableList<SplashLauncher.Step> {
        return mutableListOf()
    }
}
