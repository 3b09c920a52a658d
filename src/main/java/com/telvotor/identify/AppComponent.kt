package com.telvotor.identify

import api.ApiService
import com.telvotor.identify.base.network.NetworkService
import config.IdentifyConfig
import java.util.Collections

class AppComponent(val contextHolder: x6.b_2) : SingletonComponent() {

    val component: AppComponent = this
    var apiServiceProvider: d7.a_2<ApiService>

    init {
        val provider: d7.a_2<ApiService> = ApiServiceProvider(component)

        // The provider is wrapped in b7.a_2 only when it is not one already, so it is never
        // wrapped twice.
        apiServiceProvider = if (provider !is b7.a_2<*>) b7.a_2(provider) else provider
    }

    override fun provideEmptyFlags(): Set<Boolean> {
        return Collections.emptySet()
    }

    /**
     * Each call builds a new IdentifyConfig from the held context.
     */
    override fun providePrefs(): IdentifyConfig {
        val context = contextHolder.a
        c7.h_2.g(context)
        return IdentifyConfig(context)
    }

    override fun injectApp() {
    }

    override fun provideNavigator(): ServiceCBuilder {
        return ServiceCBuilder(component)
    }

    class ApiServiceProvider<T>(val component: AppComponent) : d7.a_2<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val context = component.contextHolder.a
            c7.h_2.g(context)
            // Each get builds a new Retrofit instance from the context.
            val apiService = NetworkService.createRetrofit(context).create(ApiService::class.java)
            c7.h_2.g(apiService)
            // This cast is unchecked, so T must be ApiService or the caller gets
            // ClassCastException.
            return apiService as T
        }
    }
}
