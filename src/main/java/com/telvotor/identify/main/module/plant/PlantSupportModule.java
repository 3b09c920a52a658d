package com.telvotor.identify.main.module.plant;

import dagger.hilt.InstallIn;

/**
 * Declares no bindings; it only adds an installed module to app.di.ActivityRetainedComponent.
 */
@dagger.Module
@InstallIn(value = {app.di.ActivityRetainedComponent.class})
public final class PlantSupportModule {
}
