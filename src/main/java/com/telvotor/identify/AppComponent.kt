/*
 * Serves as the app's singleton component: it exposes an ApiService provider, builds
 * IdentifyConfig from the context held by contextModule, and hands itself to the activity-retained
 * and service builders it creates. The ApiService provider is set up once in the constructor and
 * memoized through DoubleCheck, so callers share one service.
 */
package com.telvotor.identify

import api.ApiService
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import pay.hilt.modules.ContextModule
import com.telvotor.identify.base.network.NetworkService
import config.IdentifyConfig
import java.util.Collections

class AppComponent(@JvmField val contextModule: ContextModule) : SingletonComponent() {

    /**
     * Declared before init so it already holds this when the provider is built there; declared
     * after init, the provider would capture null.
     */
    val component: AppComponent = this
    @JvmField
    var apiServiceProvider: Provider<ApiService>

    init {
        val provider: Provider<ApiService> = ApiServiceProvider(component)

        // The provider is wrapped in DoubleCheck only when it is not one already, so it is never
        // wrapped twice.
        apiServiceProvider = if (provider !is DoubleCheck<*>) DoubleCheck.provider(provider) else provider
    }

    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
        return Collections.emptySet()
    }

    /**
     * Builds a new IdentifyConfig on each call; checkNotNull throws if the module holds no
     * context.
     */
    override fun providePrefs(): IdentifyConfig {
        val context = contextModule.context
        Preconditions.checkNotNull(context)
        return IdentifyConfig(context)
    }

    override fun injectApp() {
    }

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
        return ActivityRetainedComponentBuilder { ActivityRetainedCImpl(component) }
    }

    fun provideNavigator(): ServiceCBuilder {
        return ServiceCBuilder(component)
    }

    /**
     * Each get calls NetworkService.createRetrofit and creates the service again; the DoubleCheck
     * wrapper above makes that happen once.
     */
    class ApiServiceProvider<T>(val component: AppComponent) : Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val context = component.contextModule.context
            Preconditions.checkNotNull(context)
            val apiService = NetworkService.createRetrofit(context).create(ApiService::class.java)
            Preconditions.checkNotNull(apiService)
            return apiService as T
        }
    }
}
