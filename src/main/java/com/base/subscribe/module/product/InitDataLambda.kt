/*
 * Configures a CoroutineState with an InitDataTask for the fragment and a handler for each
 * outcome; the success handler also receives the runner itself.
 */
package com.base.subscribe.module.product

import app.sub.ProductLoadErrorHandler
import app.sub.ProductLoadedHandler
import app.subscribe.ui.CoroutineState

class InitDataLambda(val fragment: SingleProductFragment) : (CoroutineState) -> Unit {
   override operator fun invoke(runner: CoroutineState) { 
        runner.job = InitDataTask(fragment, null) 
        runner.onSuccess = ProductLoadedHandler(fragment, runner) 
        runner.onError = ProductLoadErrorHandler(fragment) 
   }

}
