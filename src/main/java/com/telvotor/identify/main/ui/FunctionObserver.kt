/*
 * LiveData observer that forwards each value to a wrapped function and exposes that function
 * through FunctionAdapter, so two wrappers compare equal when their functions do.
 */
package com.telvotor.identify.main.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function:(Any?)->Unit): Observer<Any?>,FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    /**
     * Any Observer that also implements FunctionAdapter and wraps an equal function counts as
     * equal; other objects never do.
     */
    override fun equals(other: Any?): Boolean {
         return if(other !is Observer<*> || other !is FunctionAdapter){
               false
         }else{
             function == other.functionDelegate
         }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: Any?) {
        function(t)
    }

}
