/*
 * Static, reassignable default pay channel config built from the list [0, 1].
 */
package app.subscribe.ui;

import com.base.subscribe.bean.PayChanelConfig;

import kotlin.collections.CollectionsKt;

public abstract class DefaultPayChannel {
    public static PayChanelConfig config = new PayChanelConfig(CollectionsKt.mutableListOf(0, 1));
}
