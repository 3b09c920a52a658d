/*
 * An action with no arguments that calls the fragment's doLogin each time it runs.
 */
package app.sub

import com.base.subscribe.module.product.SubFeatureFragment

internal class LoginAction(
    private val fragment: SubFeatureFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.doLogin()
    }
}
