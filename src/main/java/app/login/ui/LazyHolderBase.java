/*
 * Holds a lazy value built by DefaultModelFactory.INSTANCE, whose factory runs at most once even
 * under concurrent first access; the class itself extends TypedBase with argument 1.
 */
package app.login.ui;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import phone.login.DefaultModelFactory;

import v2.TypedBase;

public final class LazyHolderBase extends TypedBase {
    public static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, DefaultModelFactory.INSTANCE);

    public LazyHolderBase() {
        super(1);
    }
}
