/*
 * Service-scoped subcomponent that declares no modules or inject methods of its own.
 */
package com.telvotor.identify;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ServiceScoped
public abstract class ServiceComponent implements GeneratedComponent {
}
