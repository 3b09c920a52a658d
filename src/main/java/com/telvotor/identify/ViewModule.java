/*
 * Empty module that only registers ViewComponent as a child subcomponent.
 */
package com.telvotor.identify;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = ViewComponent.class)
@DisableInstallInCheck
public interface ViewModule {
}
