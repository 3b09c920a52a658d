/*
 * Runs when a SKU is chosen, but does not read the chosen Sku. Instead it fetches user info and
 * hands the result to a QueryUserInfoCallback. That callback carries the list position, the
 * product entity and the dialog fixed when this object was built.
 */
package app.sub

import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.dialog.BaseSubDialog
import com.base.subscribe.dialog.QueryUserInfoCallback
import com.tools.pay.entity.Sku

class SkuSelectedFetchUser(
    private val position: Int,
    private val entity: ProductEntity,
    private val dialog: BaseSubDialog
) : (Sku) -> Unit {
    override fun invoke(it: Sku) {
        UserManager.fetchUserInfo(
            QueryUserInfoCallback(position, entity, dialog)
        )
    }
}
