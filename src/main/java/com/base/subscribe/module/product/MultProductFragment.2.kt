package com.base.subscribe.module.product

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

class MultProductFragment : Fragment() {

    fun initObserverData() {
        // The collectors are tied to the view lifecycle; each new view starts its own. They are
        // cancelled when the fragment falls below CREATED and restarted when it comes back.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.productList.collect { initProductList(it) }
                }
                launch {
                    viewModel.selectedProduct.collect { parseSelectedProduct(it) }
                }
                launch {
                    viewModel.netError.collect { showNetErrorView(it) }
                }
            }
        }
    }
}
