/*
 * Declares the root, singleton-scoped component. Its interfaces supply the application's inject
 * method, the config key, the fragment-context flag entry point and the retained-component
 * builder.
 */
package com.telvotor.identify;

import pay.hilt.modules.ContextModule;
import config.IdentifyConfig;
import dagger.Component;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import app.hilt.ActivityHiltModule;
import app.di.component.SingletonComponentDefinition;

import javax.inject.Singleton;

/**
 * Singleton scope ties scoped bindings to this one instance. ContextModule takes a constructor
 * argument, so it must be supplied when the component is built, as BaseApplication does.
 */
@Singleton
@Component(
    modules = {
        ActivityRetainedModule.class, ServiceModule.class, ContextModule.class, dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, ActivityHiltModule.class
    }
)
public abstract class SingletonComponent implements GeneratedApplicationComponent, IdentifyConfig.ConfigKey, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, SingletonComponentDefinition, GeneratedComponent {
}
