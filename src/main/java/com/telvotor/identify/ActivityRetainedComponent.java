package com.telvotor.identify;

import com.telvotor.identify.main.MainAppModule;
import com.telvotor.identify.main.module.classify.ClassifyAppModule;
import com.telvotor.identify.main.module.plant.PlantSupportModule;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import generated.ComponentMarker;
import network.NetworkModule;

/**
 * Parent of the activity and view model components through ActivityModule and ViewModelModule.
 * Both children can use the bindings from its own modules.
 */
@Subcomponent(
    modules = {
        ActivityModule.class, ViewModelModule.class, ClassifyAppModule.class, dagger.hilt.android.internal.managers.g_2.class, MainAppModule.class, NetworkModule.class, PlantSupportModule.class
    }
)
@ActivityRetainedScoped
public abstract class ActivityRetainedComponent implements components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, ComponentMarker {
}
