/*
 * Empty module that only registers ActivityRetainedComponent as a child subcomponent.
 */
package com.telvotor.identify;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = ActivityRetainedComponent.class)
@DisableInstallInCheck
public interface ActivityRetainedModule {
}
