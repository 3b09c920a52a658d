/*
 * Hilt entry point on the activity component, generated for RangeActivity, declaring a no-argument
 * inject method.
 */
package com.telvotor.identify.main.module.classify;

@dagger.hilt.InstallIn(app.di.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = RangeActivity.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface RangeActivityEntryPoint {
  void injectRangeActivity();
}
