/*
 * Fetches an access token, then launches a dish classification of the image string in the view
 * model scope and posts its state-and-list pair to dishesClassifyResult.
 */
package com.telvotor.identify.main.module.classify

import androidx.lifecycle.viewModelScope
import com.telvotor.identify.main.network.api.response.State
import kotlinx.coroutines.launch

internal suspend fun ClassifyViewModel.dishesClassifyCoroutine(imgString: String) {
    try {
        getAccessToken { token ->
            if (token == null) dishesClassifyResult.postValue(State.NULL_TOKEN to emptyList())
            else viewModelScope.launch {
                dishesClassifyImplCoroutine({ api.dishesClassify(
                    token,
                    imgString
                ) }) {
                    dishesClassifyResult.postValue(it)
                }
            }
        }
    } catch (e: Exception) {
        dishesClassifyResult.postValue(State.EXCEPTION to emptyList())
    }
}
