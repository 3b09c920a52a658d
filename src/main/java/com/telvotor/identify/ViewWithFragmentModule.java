/*
 * Empty module that only registers ViewWithFragmentComponent as a child subcomponent.
 */
package com.telvotor.identify;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = ViewWithFragmentComponent.class)
@DisableInstallInCheck
public interface ViewWithFragmentModule {
}
