/*
 * A Dagger module in the singleton component that keeps the application as a plain Context field;
 * it declares no provider methods.
 */
package pay.hilt.modules;

import android.content.Context;

import com.telvotor.identify.BaseApplication;

import dagger.Module;
import dagger.hilt.InstallIn;

import app.di.component.SingletonComponentDefinition;

@Module
@InstallIn({SingletonComponentDefinition.class})
public final class ContextModule {
  public final Context context;
  
  public ContextModule(BaseApplication application) {
    this.context = application;
  }
}
