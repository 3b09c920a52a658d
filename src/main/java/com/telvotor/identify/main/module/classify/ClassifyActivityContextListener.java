/*
 * Performs Hilt injection for a Hilt_ClassifyActivity when its context becomes available: it gets
 * the activity's component through get(), casts it to ClassifyActivityEntryPoint and calls
 * injectClassifyActivity on it.
 */
package com.telvotor.identify.main.module.classify;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ClassifyActivityContextListener implements OnContextAvailableListener {
  public final Hilt_ClassifyActivity activity;

  public ClassifyActivityContextListener(Hilt_ClassifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_ClassifyActivity activity = this.activity;
    if (!activity.injected) {
      // The flag flips before injecting, so any later callback on the same activity skips the
      // injection.
      activity.injected = true;
      ClassifyActivityEntryPoint entryPoint = (ClassifyActivityEntryPoint) activity.get();
      ClassifyActivity classifyActivity = (ClassifyActivity) activity;
      entryPoint.injectClassifyActivity();
    }
  }
}
