/*
 * Returns a newly constructed UserInfoSp each time it is invoked.
 */
package app.sub

import com.base.subscribe.sp.UserInfoSp

object UserInfoSpSupplier : () -> UserInfoSp {
    override fun invoke(): UserInfoSp {
        return UserInfoSp()
    }
}
