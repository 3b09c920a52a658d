/*
 * Wraps the fruit classification API call as a reusable suspend function object that holds its
 * token and image string.
 */
package com.telvotor.identify.main.module.classify

import com.telvotor.identify.main.network.api.response.CommonClassifyResponse

internal suspend fun ClassifyViewModel.fruitClassifyRequest(
    token: String,
    imgString: String
) = api.fruitClassify(token, imgString)

internal class FruitClassifyRequest(
    private val vm: ClassifyViewModel,
    private val token: String,
    private val imgString: String
) : suspend () -> CommonClassifyResponse {
    // Each invocation sends a new request.
    override suspend fun invoke() = vm.fruitClassifyRequest(token, imgString)
}
