/*
 * Hilt component with ViewModel scope, defined as a child of ActivityRetainedComponent.
 */
package app.di;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ViewModelScoped;

@DefineComponent(parent = ActivityRetainedComponent.class)
@ViewModelScoped
public interface ViewModelComponent {}
