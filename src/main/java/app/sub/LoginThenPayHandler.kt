/*
 * Runs after a Sku result and starts a user-info fetch. The index, activity, product and helper it
 * captured are handed to VipVerifyLambda, which receives the fetched user.
 */
package app.sub

import android.app.Activity
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.helper.SubBaseHelper
import com.base.subscribe.helper.VipVerifyLambda
import com.tools.pay.entity.Sku

internal class LoginThenPayHandler(
    private val index: Int,
    private val activity: Activity,
    private val product: ProductEntity,
    private val helper: SubBaseHelper,
) : (Sku) -> Unit {
    override fun invoke(it: Sku) {
        // The Sku argument is ignored; only the values captured at construction are used.
        UserManager.fetchUserInfo(VipVerifyLambda(index, activity, product, helper))
    }
}
