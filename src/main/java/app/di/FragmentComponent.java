/*
 * Hilt component with fragment scope, defined as a child of ActivityComponent.
 */
package app.di;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.FragmentScoped;

@DefineComponent(parent = ActivityComponent.class)
@FragmentScoped
public interface FragmentComponent {}
