/*
 * Empty module that only registers ActivityCComponent as a child subcomponent.
 */
package com.telvotor.identify;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = ActivityCComponent.class)
@DisableInstallInCheck
public interface ActivityModule {
}
