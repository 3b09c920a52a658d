/*
 * Hilt entry point on the activity component, generated for ClassifyActivity, declaring a
 * no-argument inject method.
 */
package com.telvotor.identify.main.module.classify;

@dagger.hilt.InstallIn(app.di.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ClassifyActivity.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface ClassifyActivityEntryPoint {
  void injectClassifyActivity();
}
