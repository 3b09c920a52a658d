/*
 * Declares the activity-scoped Dagger subcomponent. The interfaces it implements list the
 * activities it can inject, plus the Hilt entry points that hand out view-model factories and
 * fragment component builders.
 */
package com.telvotor.identify;

import com.telvotor.identify.main.MainActivityEntryPoint;
import com.telvotor.identify.main.SettingsActivityEntryPoint;
import com.telvotor.identify.main.module.classify.ClassifyActivityEntryPoint;
import com.telvotor.identify.main.module.classify.RangeActivityEntryPoint;
import com.telvotor.identify.main.module.plant.PlantActivityEntryPoint;
import com.telvotor.identify.picker.MediaPickerActivityEntryPoint;
import com.ixrivia.pay.push.PushActivityEntryPoint;
import com.ixrivia.pay.push.PushSettingsEntryPoint;

import pay.hilt.modules.AppHiltModule;
import dagger.hilt.android.components.ActivityComponent;
import dagger.Subcomponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.scopes.ActivityScoped;
import debugtools.DebugActivityEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ActivityScoped ties scoped bindings to one instance of this component. FragmentModule and
 * ViewWithFragmentModule make it the parent of those subcomponents, and AppHiltModule and the
 * view-model factory module add bindings at this level.
 */
@Subcomponent(
    modules = {
        FragmentModule.class, ViewWithFragmentModule.class, AppHiltModule.class, dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class
    }
)
@ActivityScoped
public abstract class ActivityCComponent implements MainActivityEntryPoint, SettingsActivityEntryPoint, DebugActivityEntryPoint, ClassifyActivityEntryPoint, RangeActivityEntryPoint, PlantActivityEntryPoint, MediaPickerActivityEntryPoint, PushActivityEntryPoint, PushSettingsEntryPoint, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
