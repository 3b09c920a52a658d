/*
 * Configures a CoroutineState: its job becomes a FetchProductTask for source, and its onSuccess
 * and onError handlers are both bound to viewModel.
 */
package com.base.subscribe.module.product

import app.sub.FetchProductErrorHandler
import app.sub.FetchProductSuccessHandler
import app.subscribe.ui.CoroutineState

class FetchProductLambda(
    val source: String,
    val viewModel: MultProductViewModel
) : (CoroutineState) -> Unit {
   override operator fun invoke(runner: CoroutineState) { 
        runner.job = FetchProductTask(source, null) 
        runner.onSuccess = FetchProductSuccessHandler(viewModel) 
        runner.onError = FetchProductErrorHandler(viewModel) 
   }

}
