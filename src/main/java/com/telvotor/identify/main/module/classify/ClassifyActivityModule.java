/*
 * Empty Dagger module installed in app.di.ViewModelComponent; it declares no bindings.
 */
package com.telvotor.identify.main.module.classify;

@dagger.Module
@dagger.hilt.InstallIn(app.di.ViewModelComponent.class)
public abstract class ClassifyActivityModule {
}
