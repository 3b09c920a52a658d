/*
 * Sends an image string to the classification endpoints of an injected API and publishes each
 * outcome as LiveData holding a State and a result list, with a separate LiveData per category.
 * Every public entry point launches in viewModelScope, so its work is cancelled when the ViewModel
 * is cleared. The token path runs getAccessToken first: it reuses a token cached in preferences or
 * fetches a new one, then hands it to a callback. That callback either posts NULL_TOKEN or starts
 * the classification call. Failed responses from the multi and object calls also write their error
 * code to the shared classifyErrorInfo.
 */
package com.telvotor.identify.main.module.classify

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.IdentifyConfig
import com.telvotor.identify.App
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.ObjectClassifyResponse
import com.telvotor.identify.main.network.api.response.State
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import api.ApiService

@HiltViewModel
class ClassifyViewModel @Inject constructor(internal val api: ApiService) : ViewModel() {
    /**
     * Being lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var identifyConfig: IdentifyConfig
    /**
     * Each result LiveData is created on first access and written with postValue, so it can be
     * updated from any thread.
     */
    val objectClassifyResult by lazy { MutableLiveData<Pair<State, List<ObjectClassifyResponse.ObjectResult>>>() }
    internal fun classifyImpl(
        classifyFunc: suspend () -> CommonClassifyResponse,
        liveData: (Pair<State, List<CommonClassifyResponse.ObjectResult>>) -> Unit
    ) {
        // Results scoring below 0.01 are dropped; an empty list after the filter is FAIL, and an
        // exception of the call is EXCEPTION.
        viewModelScope.launch { classifyImplCoroutine(classifyFunc, liveData) }
    }

    /**
     * The token goes to the callback exactly once on every path that returns normally, as null on
     * any failure. If the API call throws, the callback never runs and the exception reaches the
     * caller.
     */
    internal suspend fun getAccessToken(callBack: (token: String?) -> Unit) {
        val currentTime = System.currentTimeMillis()
        // The cached token is reused only while it stays valid for more than six more seconds
        val accessToken: String? =
            if (identifyConfig.preferences().getLong(identifyConfig.tokenExpiresKey, 0) - currentTime > 6000) {
                // This can still be null if no token was stored, which also falls through to a
                // fetch.
                identifyConfig.preferences().getString(identifyConfig.tokenKey, null)
            } else {
                null
            }
        if (accessToken != null) {
            callBack.invoke(accessToken)
            return
        }
        val tokenResponse = api.getAccessToken(App.application.packageName)
        if (tokenResponse.isSuccess()) {
            tokenResponse.result?.let { tokenResult ->
                tokenResult.token?.let {
                    identifyConfig.putString(identifyConfig.tokenKey, it)
                    // Multiplies by 1000 to get milliseconds: 3600 becomes 3_600_000 ms after the
                    // current clock reading.
                    val expiresTime = (tokenResult.expiresTime).times(1000) + System.currentTimeMillis()
                    identifyConfig.preferences().edit().putLong(identifyConfig.tokenExpiresKey, expiresTime).apply()
                    callBack.invoke(it)
                } ?: callBack.invoke(null)
            } ?: callBack.invoke(null)
        } else {
            callBack.invoke(null)
        }
    }

    val multiClassifyResult by lazy { MutableLiveData<Pair<State, List<CommonClassifyResponse.ObjectResult>>>() }
    internal suspend fun multiClassifyImpl(token: String, imgString: String) {
        try {
            val response = api.multiClassify(token, imgString)
            // The bound is inclusive: 0.01 is kept and 0.009 is dropped. A null objectList stays
            // null and leads to FAIL.
            val resultList = response.objectList?.filter { it.objScore >= 0.01f }
            if (response.isSuccess && resultList != null && resultList.size > 0) {
                multiClassifyResult.postValue(Pair(State.SUC, resultList))
            } else {
                // This is a synchronous setValue, unlike the postValue calls, so this branch must
                // run on the main thread. Because it is set before FAIL is posted, an observer
                // reacting to FAIL can already read the code.
                classifyErrorInfo.value = response.errorCode
                multiClassifyResult.postValue(Pair(State.FAIL, listOf()))
            }
        } catch (e: Exception) {
            // Rethrowing lets coroutine cancellation proceed instead of being reported as
            // EXCEPTION.
            if (e is CancellationException) throw e
            multiClassifyResult.postValue(Pair(State.EXCEPTION, listOf()))
        }
    }

    internal suspend fun objectClassifyImpl(token: String, imgString: String) {
        try {
            val response = api.objectClassify(token, imgString)
            val resultList = response.objectList?.filter { it.objScore >= 0.01f }
            if (response.isSuccess && resultList != null && resultList.size > 0) {
                objectClassifyResult.postValue(Pair(State.SUC, resultList))
            } else {
                classifyErrorInfo.value = response.errorCode
                objectClassifyResult.postValue(Pair(State.FAIL, listOf()))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            objectClassifyResult.postValue(Pair(State.EXCEPTION, listOf()))
        }
    }

    val fruitClassifyResult by lazy { MutableLiveData<Pair<State, List<CommonClassifyResponse.ObjectResult>>>() }
    val animalClassifyResult by lazy { MutableLiveData<Pair<State, List<CommonClassifyResponse.ObjectResult>>>() }
    /**
     * The callback is not a suspend lambda, so it cannot call the API itself and relies on
     * classifyImpl launching a new coroutine. That launched work lies outside this try block,
     * which only catches failures from getAccessToken.
     */
    fun animalClassify(imgString: String) {
        viewModelScope.launch {
            try {
                getAccessToken { token ->
                    if (token == null) {
                        // NULL_TOKEN lets observers tell a missing token apart from a failed
                        // classification.
                        animalClassifyResult.postValue(Pair(State.NULL_TOKEN, listOf()))
                    } else {
                        classifyImpl(suspend { api.animalClassify(token, imgString) }) {
                            animalClassifyResult.postValue(it)
                        }
                    }
                }
            } catch (e: Exception) {
                animalClassifyResult.postValue(Pair(State.EXCEPTION, listOf()))
            }
        }
    }

    val plantClassifyResult by lazy { MutableLiveData<Pair<State, List<CommonClassifyResponse.ObjectResult>>>() }
    val dishesClassifyResult by lazy { MutableLiveData<Pair<State, List<CommonClassifyResponse.ObjectResult>>>() }
    fun objectClassify(imgString: String) {
        viewModelScope.launch(block = ObjectClassifyBlock(this, imgString))
    }

    fun multiClassify(imgString: String) {
        viewModelScope.launch(block = MultiClassifyBlock(this, imgString))
    }

    fun fruitClassify(imgString: String) {
        viewModelScope.launch(block = FruitClassifyBlock(this, imgString))
    }

    fun dishesClassify(imgString: String) {
        viewModelScope.launch { dishesClassifyCoroutine(imgString) }
    }

    /**
     * Follows the same token-then-classify flow as animalClassify, posting to plantClassifyResult.
     */
    fun plantClassify(imgString: String) {
        viewModelScope.launch {
            try {
                getAccessToken { token ->
                    if (token == null) {
                        plantClassifyResult.postValue(Pair(State.NULL_TOKEN, listOf()))
                    } else {
                        classifyImpl(suspend { api.plantClassify(token, imgString) }) {
                            plantClassifyResult.postValue(it)
                        }
                    }
                }
            } catch (e: Exception) {
                plantClassifyResult.postValue(Pair(State.EXCEPTION, listOf()))
            }
        }
    }

    /**
     * Shared by every category, so it holds the code of whichever failed response wrote last.
     */
    val classifyErrorInfo by lazy { MutableLiveData<Long>() }

}
