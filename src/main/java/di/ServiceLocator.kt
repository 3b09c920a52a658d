package di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/** An entry point of the application's component. */
object ServiceLocator {
    fun <T : Any> resolve(context: Context, entryPoint: Class<T>): T =
        EntryPointAccessors.fromApplication(context, entryPoint)
}
