/*
 * Empty Dagger module installed in app.di.ViewModelComponent; it declares no bindings.
 */
package com.telvotor.identify.main;

@dagger.Module
@dagger.hilt.InstallIn(app.di.ViewModelComponent.class)
public abstract class MainActivityModule {
}
