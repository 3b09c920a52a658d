package com.telvotor.identify.main.module.plant;

import dagger.hilt.InstallIn;

/**
 * Declares no bindings; it only adds an installed module to u6.b_2.
 */
@dagger.Module
@InstallIn(value = {u6.b_2.class})
public final class PlantSupportModule {
}
