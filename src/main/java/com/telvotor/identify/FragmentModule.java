/*
 * Empty module that only registers FragmentComponent as a child subcomponent.
 */
package com.telvotor.identify;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = FragmentComponent.class)
@DisableInstallInCheck
public interface FragmentModule {
}
