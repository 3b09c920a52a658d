/*
 * Injects a DebugActivity's dependencies the first time its context becomes available, through the
 * entry point that activity.get() returns.
 */
package app.debug;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.telvotor.identify.main.debug.DebugActivity;
import com.telvotor.identify.main.debug.Hilt_DebugActivity;

import debugtools.DebugActivityEntryPoint;

/**
 * Injects DebugActivity when its context first becomes available.
 */
public final class DebugActivityContextListener implements OnContextAvailableListener {
  public final Hilt_DebugActivity activity;

  public DebugActivityContextListener(Hilt_DebugActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The injected flag is set before injecting, so a later context callback leaves the activity
    // alone.
    if (!activity.injected) {
      activity.injected = true;
      ((DebugActivityEntryPoint) activity.get()).injectDebugActivity((DebugActivity) activity);
    }
  }
}
