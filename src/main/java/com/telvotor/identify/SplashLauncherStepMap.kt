/*
 * Factory giving a new empty mutable map from step to handler per call.
 */
package com.telvotor.identify

object SplashLauncherStepMap : () -> MutableMap<SplashLauncher.Step, SplashLauncher.Handler> {

    override fun invoke(): MutableMap<SplashLauncher.Step, SplashLauncher.Handler> {
        return mutableMapOf()
    }
}
