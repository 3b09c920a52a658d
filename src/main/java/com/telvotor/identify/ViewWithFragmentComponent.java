/*
 * View-scoped subcomponent with no modules or inject methods, registered under the activity
 * component by ViewWithFragmentModule.
 */
package com.telvotor.identify;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class ViewWithFragmentComponent implements GeneratedComponent {
}
