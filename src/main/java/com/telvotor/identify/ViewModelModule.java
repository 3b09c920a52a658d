/*
 * Empty module that only registers ViewModelComponent as a child subcomponent.
 */
package com.telvotor.identify;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = ViewModelComponent.class)
@DisableInstallInCheck
public interface ViewModelModule {
}
