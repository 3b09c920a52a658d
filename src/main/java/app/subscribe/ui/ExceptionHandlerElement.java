/*
 * Coroutine exception handler stored under CoroutineExceptionHandler.Key. Each throwable that
 * reaches it is passed to the function supplied at construction, unless that function is null.
 */
package app.subscribe.ui;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandlerElement extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final Function1 handler;

    public ExceptionHandlerElement(Function1 handler) {
        super(CoroutineExceptionHandler.Key);
        this.handler = handler;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        if (handler != null) {
            handler.invoke(throwable);
        }
    }
}
