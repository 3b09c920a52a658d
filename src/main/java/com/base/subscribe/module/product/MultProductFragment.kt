package com.base.subscribe.module.product

import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.base.subscribe.utils.mainScope
import app.subscribe.ui.BooleanContextElement
import app.subscribe.ui.CallbackExceptionHandler
import app.subscribe.ui.ProductContextElement
import app.subscribe.ui.ProductListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultProductFragment : Fragment() {

    private fun initObserverData() {
        // flowWithLifecycle stops collecting below STARTED and restarts on return.
        // distinctUntilChanged drops an action equal to the previous one.
        lifecycleScope.launch {
            viewModel.actionFlow
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collect { action ->
                    when (action) {
                        is ProductListItem -> {
                            // Any earlier error state is cleared before the products are shown.
                            showNetworkError(false)
                            initProductList(action.products)
                        }

                        is ProductContextElement -> parseSelectedProduct(action.product)
                        is BooleanContextElement -> {
                            // For example, a retry 300 ms ago gives diffTime 300, so delayTime is
                            // 700 ms. At exactly 1000 ms the delayed path runs with a zero delay.
                            val diffTime = System.currentTimeMillis() - netRetryTimeStamp
                            val delayTime = 1000L - diffTime
                            if (diffTime > 1000) {
                                hideLoading()
                                showNetworkError(action.enabled)
                            } else {
                                // Keep the loading state visible for at least one second after a retry
                                mainScope.launch(CallbackExceptionHandler(null) + Dispatchers.Main) {
                                    withContext(Dispatchers.IO) {
                                        delay(delayTime)
                                    }
                                    hideLoading()
                                    showNetworkError(action.enabled)
                                }
                            }
                        }
                    }
                }

        }
    }

}
