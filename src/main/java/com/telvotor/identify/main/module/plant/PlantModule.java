package com.telvotor.identify.main.module.plant;

import dagger.hilt.InstallIn;

/**
 * Declares no bindings; it only adds an installed module to app.di.ViewModelComponent.
 */
@dagger.Module
@InstallIn(value = {app.di.ViewModelComponent.class})
public abstract class PlantModule {
}
