/*
 * Declares an empty Dagger module installed into the singleton component, adding no bindings.
 */
package app.hilt

import app.di.component.SingletonComponentDefinition
import dagger.Module
import dagger.hilt.InstallIn

@InstallIn(SingletonComponentDefinition::class)
@Module
class ActivityHiltModule
