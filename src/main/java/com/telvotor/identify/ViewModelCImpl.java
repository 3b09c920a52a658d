/*
 * Concrete view-model component. It maps each view-model class name to a provider; Hilt looks the
 * requested class up in that map and calls get. One SwitchingProvider class serves all four view
 * models by switching on an integer id, so adding a view model takes a new id, a new case, a map
 * entry and a key in ActivityCImpl.
 */
package com.telvotor.identify;

import androidx.lifecycle.ViewModel;

import com.telvotor.identify.main.MainViewModel;
import com.telvotor.identify.main.module.classify.ClassifyViewModel;
import com.telvotor.identify.main.module.plant.PlantViewModel;
import com.widget.storin.picker.vm.MediaPickerViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class ViewModelCImpl extends ViewModelComponent {
  public final AppComponent singletonCImpl;

  public SwitchingProvider classifyViewModelProvider;

  public SwitchingProvider mainViewModelProvider;

  public SwitchingProvider mediaPickerViewModelProvider;

  public SwitchingProvider plantViewModelProvider;

  public ViewModelCImpl(AppComponent singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;

    initialize();

  }

  private void initialize() {
    // Ids 0 to 3 must match the cases in SwitchingProvider.get. An id with no case throws
    // AssertionError on the first get.
    this.classifyViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 0);
    this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 1);
    this.mediaPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 2);
    this.plantViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 3);
  }

  @Override
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // LinkedHashMap keeps insertion order, and the capacity of 4 fits the four entries. Keys are
    // fully qualified class names.
    Object providers = new java.util.LinkedHashMap<String, Provider<ViewModel>>(4);
    ((Map) providers).put("com.telvotor.identify.main.module.classify.ClassifyViewModel", classifyViewModelProvider);
    ((Map) providers).put("com.telvotor.identify.main.MainViewModel", mainViewModelProvider);
    ((Map) providers).put("com.widget.storin.picker.vm.MediaPickerViewModel", mediaPickerViewModelProvider);
    ((Map) providers).put("com.telvotor.identify.main.module.plant.PlantViewModel", plantViewModelProvider);
    Map map = (Map) providers;
    // The map is never empty here, so callers get an unmodifiable view and cannot add or remove
    // providers.
    return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
  }

  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent singletonCImpl;

    public final ViewModelCImpl viewModelCImpl;

    /**
     * Selects which view model get builds; it is fixed for the provider's lifetime.
     */
    public final int id;

    public SwitchingProvider(AppComponent singletonCImpl, ViewModelCImpl viewModelCImpl, int id) {
      this.singletonCImpl = singletonCImpl;
      this.viewModelCImpl = viewModelCImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // No caching: every get builds a new view model and asks the application component's
      // provider for the API service each time.
      switch (id) {case 0: {ClassifyViewModel model = new ClassifyViewModel(singletonCImpl.apiServiceProvider.get());
        // Set as a field after construction, so the ClassifyViewModel constructor runs before
        // identifyConfig holds this value.
        model.identifyConfig = viewModelCImpl.singletonCImpl.providePrefs();
        return (T) model;
     }

      case 1: {return (T) new MainViewModel(singletonCImpl.apiServiceProvider.get());
     }

      // MediaPickerViewModel takes no dependencies.
      case 2: {return (T) new MediaPickerViewModel();
     }

      case 3: {return (T) new PlantViewModel(singletonCImpl.apiServiceProvider.get());
     }

      // Reached only for an id outside 0 to 3; initialize passes only 0 to 3.
      default: throw new AssertionError(id);
      }
    }
  }
}
