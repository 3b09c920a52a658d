/*
 * Context-available callback that injects a Hilt_MainActivity on its first call. It marks the
 * activity as injected, obtains the component through get(), casts it to MainActivityEntryPoint
 * and invokes its inject method; a component of another type would fail here with a
 * ClassCastException.
 */
package com.telvotor.identify.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MainActivityContextListener implements OnContextAvailableListener {
  public final Hilt_MainActivity activity;
  public MainActivityContextListener(Hilt_MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_MainActivity hiltActivity = this.activity;
    // Inject only once per activity instance.
    if (!hiltActivity.injected) {
      hiltActivity.injected = true;
      MainActivityEntryPoint entryPoint = (MainActivityEntryPoint) hiltActivity.get();
      MainActivity mainActivity = (MainActivity) hiltActivity;
      entryPoint.injectMainActivity();
    }
  }

}
