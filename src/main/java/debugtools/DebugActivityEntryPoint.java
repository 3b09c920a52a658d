package debugtools;

import com.telvotor.identify.main.debug.DebugActivity;

/**
 * Entry point that the activity component exposes for injecting DebugActivity.
 */
@dagger.hilt.InstallIn(app.di.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = DebugActivity.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface DebugActivityEntryPoint {
  void injectDebugActivity(DebugActivity activity);
}
