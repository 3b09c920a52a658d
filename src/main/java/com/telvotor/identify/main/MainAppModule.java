/*
 * Empty Dagger module installed in app.di.ActivityRetainedComponent; it declares no bindings.
 */
package com.telvotor.identify.main;

@dagger.Module
@dagger.hilt.InstallIn(value = app.di.ActivityRetainedComponent.class)
public final class MainAppModule {
}
