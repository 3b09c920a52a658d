/*
 * Supplies a fresh, empty MutableLiveData for dish classification results each time it is called.
 */
package com.telvotor.identify.main.module.classify

import androidx.lifecycle.MutableLiveData
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.State

internal object DishesClassifyResultFactory {
    operator fun invoke(): MutableLiveData<Pair<State, List<CommonClassifyResponse.ObjectResult>>> =
        MutableLiveData()
}
