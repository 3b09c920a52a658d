/*
 * A null token posts NULL_TOKEN with no results; any other token launches the object
 * classification request.
 */
package com.telvotor.identify.main.module.classify

import androidx.lifecycle.viewModelScope
import com.telvotor.identify.main.network.api.response.State
import kotlinx.coroutines.launch

class ObjectClassifyTokenHandler(
    private val vm: ClassifyViewModel,
    private val imgString: String
) : Function1<String?, Unit> {

    override fun invoke(token: String?) {
        // token 为空
        if (token == null) {
            vm.objectClassifyResult.postValue(State.NULL_TOKEN to emptyList())
        }
        // token 不为空
        else {
            // viewModelScope lets this plain callback start the suspending request, and the
            // request is cancelled when the view model is cleared.
            vm.viewModelScope.launch(
                block = ObjectClassifyTokenRequest(vm, token, imgString)
            )
        }
    }
}
