/*
 * A Dagger module installed in ActivityComponent that only includes AbstractHiltModule, so it adds
 * no bindings of its own.
 */
package pay.hilt.modules;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

import app.di.ActivityComponent;

@OriginatingElement(topLevelClass = AbstractHiltModule.class)
@Module(includes = {AbstractHiltModule.class})
@InstallIn({ActivityComponent.class})
public final class AppHiltModule {}
