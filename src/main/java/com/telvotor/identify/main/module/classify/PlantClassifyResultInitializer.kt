/*
 * Creates a new, empty MutableLiveData for plant classification results on each invoke.
 */
package com.telvotor.identify.main.module.classify

import androidx.lifecycle.MutableLiveData
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.State

internal object PlantClassifyResultInitializer :
    () -> MutableLiveData<Pair<State, List<CommonClassifyResponse.ObjectResult>>?> {
    /**
     * No value is set, so observers get nothing until a result is posted.
     */
    override fun invoke(): MutableLiveData<Pair<State, List<CommonClassifyResponse.ObjectResult>>?> =
        MutableLiveData()
}
