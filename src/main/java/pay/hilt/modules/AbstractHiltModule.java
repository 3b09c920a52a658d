/*
 * An empty Dagger module installed in ActivityComponent that contributes no bindings.
 */
package pay.hilt.modules;

import dagger.Module;
import dagger.hilt.InstallIn;

import app.di.ActivityComponent;

@Module
@InstallIn({ActivityComponent.class})
public abstract class AbstractHiltModule {}
