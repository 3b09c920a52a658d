/*
 * View-scoped subcomponent with no modules or inject methods; ViewModule registers it under the
 * fragment component.
 */
package com.telvotor.identify;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class ViewComponent implements GeneratedComponent {
}
