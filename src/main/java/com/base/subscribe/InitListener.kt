/*
 * Contract for the host app: isLogin defaults to UserManager.isLogin() and isCheckVipByXHService
 * defaults to true. Implementers must supply initOaId, initAntiFraud and onPromotionPlanLoaded.
 */
package com.base.subscribe

import androidx.annotation.Keep
import app.track.PromotionPlan

@Keep
interface InitListener {

    @Keep
    fun isLogin(): Boolean {
        return UserManager.isLogin()
    }

    @Keep
    fun isCheckVipByXHService(): Boolean {
        return true;
    }

    /**
     * 初始化OaId
     */
    fun initOaId();

    /**
     * 初始化反作弊
     */
    fun initAntiFraud()

    /**
     * 推广方案数据加载完成
     */
    fun onPromotionPlanLoaded(promotionPlan: PromotionPlan)
}
