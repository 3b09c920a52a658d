package network;

/**
 * Declares no bindings: AppComponent provides the ApiService itself.
 */
@dagger.Module
@dagger.hilt.InstallIn(app.di.ActivityRetainedComponent.class)
public final class NetworkModule {
}
