package network;

/**
 * Declares no bindings: AppComponent provides the ApiService itself.
 */
@dagger.Module
@dagger.hilt.InstallIn(app.di.ViewModelComponent.class)
public final class ViewModelNetworkModule {
}
