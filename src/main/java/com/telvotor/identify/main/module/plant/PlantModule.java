package com.telvotor.identify.main.module.plant;

import dagger.hilt.InstallIn;

/**
 * Declares no bindings; it only adds an installed module to u6.d_2.
 */
@dagger.Module
@InstallIn(value = {u6.d_2.class})
public abstract class PlantModule {
}
