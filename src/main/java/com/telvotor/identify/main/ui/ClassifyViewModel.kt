/*
 * Fetches an access token, reusing one cached in identifyConfig's preferences until it is close to
 * expiry, then sends an image to the object or common classify request. Each classify path drops
 * results scoring below 0.01 and passes a RequestStatus and result-list pair to objectResults or
 * commonResults through k. Failures and empty filtered results also pass the response's errorCode
 * to errorCodes through j. identifyConfig must be assigned before any token fetch.
 */
package com.telvotor.identify.main.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.IdentifyApi
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.ObjectClassifyResponse
import config.IdentifyConfig
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import status.RequestStatus

class ClassifyViewModel(private val api: IdentifyApi) : ViewModel() {

    /**
     * Fed only by classifyObject; a SUC pair carries at least one result, while FAIL and EXCEPTION
     * pairs carry an empty list.
     */
    val objectResults by lazy {
        MutableLiveData<Pair<RequestStatus, List<ObjectClassifyResponse.ObjectResult>?>>()
    }

    /**
     * Fed only by classifyCommon, with the same SUC, FAIL and EXCEPTION contents as objectResults.
     */
    val commonResults by lazy {
        MutableLiveData<Pair<RequestStatus, List<CommonClassifyResponse.ObjectResult>?>>()

    }

    private val objectErrors by lazy {
        MutableLiveData<Any>()
    }
    val commonResultsAlt by lazy {
        MutableLiveData<Pair<RequestStatus, List<CommonClassifyResponse.ObjectResult>?>>()
    }

    private val objectResultsAlt by lazy {
        MutableLiveData<Any>()
    }

    private val commonResultsExtra by lazy {
        MutableLiveData<Any>()
    }

    /**
     * Gets the response's errorCode just before a FAIL pair is sent, never for EXCEPTION.
     */
    val errorCodes by lazy {
        MutableLiveData<Long>()
    }

    /**
     * Reading this before it is assigned throws, so it must be set before fetchAccessToken runs.
     */
    lateinit var identifyConfig: IdentifyConfig


    private fun launchCatching(block: suspend () -> Unit, onError: (Exception) -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * Delivers the token through the callback rather than a return value, calling it exactly once
     * on every path, with null whenever no usable token is found.
     */
    private suspend fun fetchAccessToken(callback: (String?) -> Unit) {
        // Reuse the cached token while it stays valid for more than six more seconds
        val validToken = identifyConfig.run {
            val tokenExpireTime = preferences().getLong(tokenExpireKey, 0L)
            // Example: an expiry of 100000 ms checked at 95000 leaves 5000, not over 6000, so a
            // new token is requested.
            if (tokenExpireTime - System.currentTimeMillis() > 6000) {
                preferences().getString(tokenKey, null)
            } else {
                null
            }
        }
        if (validToken != null) {
            callback(validToken)
            return
        }
        // A failed request, a missing result or a null token each yields null, and nothing is
        // cached.
        api.requestAccessToken().run {
            if (!isSuccess()) {
                callback(null)
                return
            }
            result?.run {
                if (token != null) {
                    identifyConfig.run {
                        // The token and its expiry are both stored so the next call's validity
                        // check reads a matching pair.
                        saveString(tokenKey, token)
                        // expiresTime is counted in seconds: 3600 gives now plus 3,600,000 ms.
                        val expireTime = 1000 * expiresTime + System.currentTimeMillis()
                        preferences().edit().putLong(tokenExpireKey, expireTime).apply()
                    }
                    callback(token)
                    return
                }
                callback(null)
                return
            }
            callback(null)
            return
        }
    }

    private suspend fun classifyObject(
        accessToken: String,
        base64str: String
    ) {
        try {
            api.requestObjectClassify(accessToken, base64str).run {
                // Drop results below the minimum confidence score
                val objResults = this.objectList?.let { results ->
                    arrayListOf<ObjectClassifyResponse.ObjectResult>().apply {
                        results.forEach {
                            // Example: a score of 0.005 is dropped, while 0.01 is kept.
                            if (it.objScore < 0.01f) {
                                return@forEach
                            } else {
                                add(it)
                            }
                        }
                    }
                }
                // A successful response whose results are all filtered out still counts as FAIL;
                // for example, scores of 0.004 and 0.002 leave an empty list.
                if (isSuccess && (objResults?.size ?: 0) > 0) {
                    objectResults.k(Pair(RequestStatus.SUC, objResults))
                } else {
                    errorCodes.j(this.errorCode)
                    objectResults.k(Pair(RequestStatus.FAIL, emptyList()))
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of reporting
            // EXCEPTION.
            if (e is CancellationException) throw e
            objectResults.k(Pair(RequestStatus.EXCEPTION, emptyList()))
        }
    }

    private suspend fun classifyCommon(
        accessToken: String,
        filePath: String
    ) {
        try {
            api.requestCommonClassify(accessToken, filePath).run {
                // Drop results below the minimum confidence score
                val objResults = this.objectList?.let { results ->
                    arrayListOf<CommonClassifyResponse.ObjectResult>().apply {
                        results.forEach {
                            if (it.objScore < 0.01f) {
                                return@forEach
                            } else {
                                add(it)
                            }
                        }
                    }
                }
                // Uses the same rule as the object path: success needs at least one result scoring
                // 0.01 or more.
                if (isSuccess && (objResults?.size ?: 0) > 0) {
                    commonResults.k(Pair(RequestStatus.SUC, objResults))
                } else {
                    errorCodes.j(this.errorCode)
                    commonResults.k(Pair(RequestStatus.FAIL, emptyList()))

                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            commonResults.k(Pair(RequestStatus.EXCEPTION, emptyList()))
        }
    }

}
