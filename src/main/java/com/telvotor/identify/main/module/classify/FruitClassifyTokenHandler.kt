/*
 * Token callback for fruit classification: a null token ends the request with NULL_TOKEN, and any
 * other token sends the image through classifyImpl.
 */
package com.telvotor.identify.main.module.classify

import com.telvotor.identify.main.network.api.response.State

class FruitClassifyTokenHandler(
    private val vm: ClassifyViewModel,
    private val imgString: String
) : Function1<String?, Unit> {

    override fun invoke(token: String?) {
        // token 为空
        if (token == null) {
            // An empty list goes with NULL_TOKEN, so observers still receive a pair.
            vm.fruitClassifyResult.postValue(State.NULL_TOKEN to emptyList())
        }
        // token 不为空
        else {
            // The request and the post step each get the same view model.
            vm.classifyImpl(
                FruitClassifyRequest(
                    vm, token, imgString
                ),
                FruitClassifyPost(vm)
            )
        }
    }
}
