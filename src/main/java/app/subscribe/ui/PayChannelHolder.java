/*
 * Static, reassignable pay channel config that starts from a PayChanelConfig over the list [0, 1].
 */
package app.subscribe.ui;

import com.base.subscribe.bean.PayChanelConfig;

import kotlin.collections.CollectionsKt;

public abstract class PayChannelHolder {
    public static PayChanelConfig payChannelConfig = new PayChanelConfig(CollectionsKt.mutableListOf(0, 1));
}
