/*
 * Declares the retained subcomponent that sits between the application and activity components.
 * Its entry points let Hilt obtain activity component builders and the retained lifecycle.
 */
package com.telvotor.identify;

import com.telvotor.identify.main.MainAppModule;
import com.telvotor.identify.main.module.classify.ClassifyAppModule;
import com.telvotor.identify.main.module.plant.PlantSupportModule;

import dagger.Subcomponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;
import network.NetworkModule;

/**
 * These modules make the activity and view-model components its children and install the network
 * and feature modules here. Any binding in them scoped ActivityRetainedScoped is shared by all
 * activity components under one retained component.
 */
@Subcomponent(
    modules = {
        ActivityModule.class, ViewModelModule.class, ClassifyAppModule.class, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, MainAppModule.class, NetworkModule.class, PlantSupportModule.class
    }
)
@ActivityRetainedScoped
public abstract class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
