/*
 * Fetches plant-help articles and article details from the API in viewModelScope coroutines, and
 * publishes each outcome on a LiveData as a state paired with its data. A successful response
 * posts SUC with its result. An unsuccessful one posts FAIL with null, and a thrown exception
 * posts EXCEPTION with null.
 */
package com.telvotor.identify.main.module.plant

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiService
import com.telvotor.identify.main.network.api.response.ArticalPage
import com.telvotor.identify.main.network.api.response.PlantHelpResponse
import com.telvotor.identify.main.network.api.response.State
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class PlantViewModel @Inject constructor(private val api: ApiService) : ViewModel() {
  /**
   * Created lazily on first access, and it holds no value until getDetails posts one.
   */
  val articalDetails: MutableLiveData<Pair<State, ArticalPage?>> by lazy {
    MutableLiveData()
  }
  val plantHelps: MutableLiveData<Pair<State, List<PlantHelpResponse.Article>?>> by lazy {
    MutableLiveData()
  }

  fun getPlantHelps() {
    viewModelScope.launch {
      try {
        val response = api.getPlantHelps()
        if (response.isSuccess()) {
          // postValue hands the pair to the main thread, so several posts made before it runs
          // deliver only the last one.
          plantHelps.postValue(Pair(State.SUC, response.result))
        } else {
          plantHelps.postValue(Pair(State.FAIL, null))
        }
      } catch (e: Exception) {
        plantHelps.postValue(Pair(State.EXCEPTION, null))
      }
    }
  }

  fun getDetails(articalId: Long) {
    viewModelScope.launch {
      try {
        val response = api.getArticleDetail(articalId)
        if (response.isSuccess()) {
          articalDetails.postValue(Pair(State.SUC, response.result))
        } else {
          articalDetails.postValue(Pair(State.FAIL, null))
        }
      } catch (e: Exception) {
        articalDetails.postValue(Pair(State.EXCEPTION, null))
      }
    }
  }
}
