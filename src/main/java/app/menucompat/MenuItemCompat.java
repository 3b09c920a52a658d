/*
 * Static helpers that set the content description or tooltip text on a SupportMenuItem and return
 * the MenuItem that the item's own setter returns.
 */
package app.menucompat;

import android.view.MenuItem;

import com.hihonor.appmarketjointsdk.androidx.core.internal.view.SupportMenuItem;

public final class MenuItemCompat {

    public static MenuItem setContentDescriptionCompat(SupportMenuItem item, CharSequence title) {
        return item.setContentDescription(title);
    }

    public static MenuItem setTooltipTextCompat(SupportMenuItem item, CharSequence tooltipText) {
        return item.setTooltipText(tooltipText);
    }

}
