package com.telvotor.identify;

import com.telvotor.identify.main.MainActivityModule;
import com.telvotor.identify.main.module.classify.ClassifyActivityModule;
import com.telvotor.identify.main.module.plant.PlantModule;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ViewModelScoped;
import generated.ComponentMarker;
import network.ViewModelNetworkModule;
import repository.RepositoryEntryPoint;
import repository.RepositoryModule;

/**
 * Child of ActivityRetainedComponent through ViewModelModule. Anything bound with ViewModelScoped
 * lives as long as one view model instance.
 */
@Subcomponent(
    modules = {
        ClassifyActivityModule.class, RepositoryModule.class, MainActivityModule.class, ViewModelNetworkModule.class, PlantModule.class
    }
)
@ViewModelScoped
public abstract class ViewModelComponent implements components.ViewModelComponent, RepositoryEntryPoint.Factory, ComponentMarker {
}
