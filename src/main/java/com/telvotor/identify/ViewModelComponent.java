/*
 * Declares the view-model-scoped subcomponent. Its factories entry point lets Hilt's view-model
 * factory read the provider map that ViewModelCImpl builds.
 */
package com.telvotor.identify;

import com.telvotor.identify.main.MainActivityModule;
import com.telvotor.identify.main.module.classify.ClassifyActivityModule;
import com.telvotor.identify.main.module.plant.PlantModule;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;
import network.ViewModelNetworkModule;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;

/**
 * Bindings from these modules that are scoped ViewModelScoped live once per view-model component,
 * and ViewModelCBuilder makes a new one on each build.
 */
@Subcomponent(
    modules = {
        ClassifyActivityModule.class, HiltWrapper_HiltViewModelFactory_ViewModelModule.class, MainActivityModule.class, ViewModelNetworkModule.class, PlantModule.class
    }
)
@ViewModelScoped
public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
