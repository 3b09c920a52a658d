/*
 * Each call returns a new MutableLiveData that holds no value yet and is meant to carry a State
 * paired with recognised fruit objects.
 */
package com.telvotor.identify.main.module.classify

import androidx.lifecycle.MutableLiveData
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.State

object FruitClassifyResultInit : () -> MutableLiveData<Pair<State, List<CommonClassifyResponse.ObjectResult>>> {

    override fun invoke() = MutableLiveData<Pair<State, List<CommonClassifyResponse.ObjectResult>>>()
}
