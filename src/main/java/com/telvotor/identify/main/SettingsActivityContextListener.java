/*
 * Context-available callback that, on its first call for a Hilt_SettingsActivity, sets the
 * activity's injected flag and then passes the activity, cast to SettingsActivity, to the
 * SettingsActivityEntryPoint obtained from get(); later callbacks return without touching the
 * component.
 */
package com.telvotor.identify.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SettingsActivityContextListener implements OnContextAvailableListener {
  public final Hilt_SettingsActivity activity;
  public SettingsActivityContextListener(Hilt_SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_SettingsActivity hiltActivity = this.activity;
    // Inject only once per activity instance.
    if (!hiltActivity.injected) {
      hiltActivity.injected = true;
      ((SettingsActivityEntryPoint) hiltActivity.get()).injectSettingsActivity((SettingsActivity) hiltActivity);
    }
  }

}
