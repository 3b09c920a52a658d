@file:JvmName("Providers")

package testing

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.shadows.ShadowContentResolver

/**
 * Creates the manifest's content providers as Android does at a process start, before the first
 * activity: each gets the application as its context and serves its authority.
 */
fun createManifestProviders(app: Application) {
    val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
    for (provider in info.providers.orEmpty()) {
        val instance = Class.forName(provider.name).getDeclaredConstructor().newInstance() as ContentProvider
        instance.attachInfo(app, provider)
        ShadowContentResolver.registerProviderInternal(provider.authority, instance)
    }
}
