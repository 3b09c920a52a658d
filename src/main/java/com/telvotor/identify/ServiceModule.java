/*
 * Empty module that only registers ServiceComponent as a child subcomponent.
 */
package com.telvotor.identify;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = ServiceComponent.class)
@DisableInstallInCheck
public interface ServiceModule {
}
