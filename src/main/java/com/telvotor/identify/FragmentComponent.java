/*
 * Declares the fragment-scoped subcomponent. The entry points it implements add the inject methods
 * that FragmentCImpl fills in, and the Hilt interfaces let fragments obtain a view-model factory.
 */
package com.telvotor.identify;

import com.telvotor.identify.main.module.classify.PictureRangingFragmentInjector;
import com.telvotor.identify.main.module.classify.PictureTakeFragmentEntryPoint;
import com.telvotor.identify.main.module.classify.RangingResultFragmentEntryPoint;
import com.telvotor.identify.main.module.classify.ResultFragmentEntryPoint;
import com.telvotor.identify.main.module.plant.PlantDetailFragmentEntryPoint;
import com.telvotor.identify.main.module.plant.PlantHelpFragmentEntryPoint;
import com.telvotor.identify.main.ui.MainMenuFragmentEntryPoint;

import dagger.Subcomponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ViewModule makes ViewComponent a child, so view components can be created under a fragment
 * component.
 */
@Subcomponent(
    modules = {
        ViewModule.class
    }
)
@FragmentScoped
public abstract class FragmentComponent implements com.telvotor.identify.main.module.classify.CropFragmentEntryPoint, PictureRangingFragmentInjector, PictureTakeFragmentEntryPoint, RangingResultFragmentEntryPoint, ResultFragmentEntryPoint, PlantDetailFragmentEntryPoint, PlantHelpFragmentEntryPoint, MainMenuFragmentEntryPoint, dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
