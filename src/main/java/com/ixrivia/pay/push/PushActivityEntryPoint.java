package com.ixrivia.pay.push;

/**
 * Entry point of the activity component for the message pages; they inject nothing.
 */
@dagger.hilt.InstallIn(app.di.ActivityComponent.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface PushActivityEntryPoint {
  void injectPushActivity();
}
