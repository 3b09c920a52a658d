/*
 * Hilt component for the activity-retained scope, a child of SingletonComponentDefinition and
 * parent of the activity and ViewModel components.
 */
package app.di;

import app.di.component.SingletonComponentDefinition;
import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;

@DefineComponent(parent = SingletonComponentDefinition.class)
@ActivityRetainedScoped
public interface ActivityRetainedComponent {}
