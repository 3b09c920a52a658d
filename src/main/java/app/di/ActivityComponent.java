/*
 * Hilt component scoped to activities, a child of ActivityRetainedComponent; FragmentComponent
 * sits beneath it.
 */
package app.di;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ActivityScoped;

@DefineComponent(parent = ActivityRetainedComponent.class)
@ActivityScoped
public interface ActivityComponent {}
