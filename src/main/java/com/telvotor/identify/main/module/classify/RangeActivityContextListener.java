/*
 * Injects a Hilt_RangeActivity once its context is available by casting the component from the
 * activity's get() to RangeActivityEntryPoint and calling injectRangeActivity.
 */
package com.telvotor.identify.main.module.classify;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RangeActivityContextListener implements OnContextAvailableListener {
  public final Hilt_RangeActivity activity;

  public RangeActivityContextListener(Hilt_RangeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_RangeActivity activity = this.activity;
    if (!activity.injected) {
      // Marked before injecting, so repeated context callbacks for this activity never inject
      // twice.
      activity.injected = true;
      RangeActivityEntryPoint entryPoint = (RangeActivityEntryPoint) activity.get();
      RangeActivity rangeActivity = (RangeActivity) activity;
      entryPoint.injectRangeActivity();
    }
  }
}
