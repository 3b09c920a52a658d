/*
 * Each call returns a new MutableLiveData that holds no value yet and is meant to carry a State
 * paired with object classification results.
 */
package com.telvotor.identify.main.module.classify

import androidx.lifecycle.MutableLiveData
import com.telvotor.identify.main.network.api.response.ObjectClassifyResponse
import com.telvotor.identify.main.network.api.response.State

object ObjectClassifyResultInit : () -> MutableLiveData<Pair<State, List<ObjectClassifyResponse.ObjectResult>>> {

    override fun invoke() = MutableLiveData<Pair<State, List<ObjectClassifyResponse.ObjectResult>>>()
}
