/*
 * Coroutine exception handler, registered under CoroutineExceptionHandler.Key, that forwards
 * uncaught throwables to the errorHandler function held by a LoginComponents object.
 */
package app.login.ui;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CallbackExceptionHandlerElement extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final LoginComponents callbackHolder;

    public CallbackExceptionHandlerElement(LoginComponents loginComponents) {

        super(CoroutineExceptionHandler.Key);
        callbackHolder = loginComponents;

    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {

        // errorHandler is read at failure time, so a later reassignment takes effect. When it is
        // null, the throwable gets no further handling here.
        Function1 handler = callbackHolder.errorHandler;

        if (handler != null) {
            handler.invoke(throwable);
        }

    }

}
