package com.telvotor.identify.main.module.plant;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Registered by Hilt_PlantActivity; injects once when the activity's context becomes available.
 */
public final class PlantActivityContextListener implements OnContextAvailableListener {
  public final Hilt_PlantActivity activity;

  public PlantActivityContextListener(Hilt_PlantActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_PlantActivity activity = this.activity;
    // The flag keeps injection to once per activity instance.
    if (!activity.injected) {
      activity.injected = true;
      PlantActivityEntryPoint entryPoint = (PlantActivityEntryPoint) activity.get();
      // The result is unused; the cast throws ClassCastException if this is not a PlantActivity.
      PlantActivity plantActivity = (PlantActivity) activity;
      entryPoint.inject();
    }
  }
}
