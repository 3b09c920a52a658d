/*
 * Turns payment-SDK Sku lists into ProductEntity display items for subscription pages and dialogs,
 * and keeps a per-page cache of raw Sku lists. Each path parses a Sku's external JSON into
 * SkuExternal, filters by pay channel and placement flag, and overwrites the Sku's price fields
 * for huawei and honor channels. It then hands the Sku to a PaySdkManager tag or timer callback
 * together with mutable Ref boxes and maps. Results come back only through those boxes and
 * collections, so the value returned is whatever the callbacks have written by the time the call
 * returns. mergeSkuList also groups Skus whose display key matches into a single entity.
 */
package com.base.subscribe.manager

import android.text.TextUtils
import androidx.annotation.Keep
import app.sub.SkuChangeHandler
import app.sub.SkuTimerTagCallback
import app.sub.SkuEntityUpdater
import app.sub.SkuTimerHandler
import app.sub.TagHolderSetter
import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.Sku
import com.tools.pay.platform.honorShowPrice
import com.tools.pay.platform.honorSubPrice
import com.tools.pay.platform.honorTrialPrice
import com.tools.pay.platform.huaweiShowPrice
import com.tools.pay.platform.huaweiSubPrice
import com.tools.pay.platform.huaweiTrialPrice
import com.tools.pay.platform.isHuaweiOnTrial
import app.subscribe.ui.Logger2
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/*
* 单个商品和合并到一起商品的展示逻辑不一样，所以拆分不同的目标方法
* */
@Keep
object SkuDataHolder {
    private const val TAG = "SkuDataHolder"

    //自身持有一份多商品列表缓存数据
    private val mPageDataMap = ConcurrentHashMap<String, List<Sku>>()

    //是否允许解析 Sku 的 external 字段为空的数据
    private var mAllowExternalEmpty = false

    /**
     * Changes how formatExternal treats missing external JSON for every later parse, because the
     * flag lives on this singleton object.
     */
    internal fun setAllowExternalEmpty(allow:Boolean){
        mAllowExternalEmpty = allow
    }

    /**
     * With the flag on, a null or blank value becomes "{}", which Gson parses into a SkuExternal
     * with default field values, so the Sku is still evaluated. With the flag off the value passes
     * through unchanged, and a null or empty string is then skipped by the TextUtils.isEmpty
     * checks in the callers.
     */
    private fun formatExternal(external:String?):String? {
        if(mAllowExternalEmpty && (external == null || external.isBlank())){
            return "{}"
        }
        return external
    }

    /**
     * 根据单个 sku 构造展示的商品，sku 不可展示时返回 null
     */
    fun createNewSkuDetail(isSingle: Boolean, targetSubPage: String, sku: Sku, payChanelConfig: PayChanelConfig?): ProductEntity? {
        // Mutable box that SkuTimerTagCallback receives. It stays null unless that callback fills
        // it, which is why a rejected or unparseable Sku yields null.
        val skuEntityObj = Ref.ObjectRef<ProductEntity?>()
        val externalJson = formatExternal(sku.external)
        if (!TextUtils.isEmpty(externalJson)) {
            val external = Gson()
                .fromJson<SkuExternal?>(
                    externalJson,
                    TypeToken.get(SkuExternal::class.java).type
                )
            // Gson can return null here, so a Sku whose external JSON produces no object is
            // treated as not displayable.
            if (external != null) {
                val skuEnable = isSkuEnable(isSingle, external, sku, payChanelConfig?.supportPayChanelList)
                Logger2.info(TAG, "${sku.name} , payChannel = ${sku.payChannel} , interval = ${external.interval} , 是否为目标商品 = $skuEnable")
                if (skuEnable) {
                    // Both price rewrites run before the tag call, so the callback sees the
                    // adjusted price, subscribePrice and showPrice.
                    trySetHuaWeiSkuInfo(sku)
                    trySetHonorSkuInfo(sku)
                    // The cast only widens the box's type parameter for the callback signature; it
                    // is the same object that is returned below.
                    @Suppress("UNCHECKED_CAST")
                    PaySdkManager.getSkuTag(sku, SkuTimerTagCallback(sku, targetSubPage, external, skuEntityObj as Ref.ObjectRef<Any?>))
                }
            }
        }
        return skuEntityObj.element
    }

    /**
     * 找到未支付弹窗展示的商品
     */
    fun findUnPayDialogSku(page: String, paySdkSkuList: List<Sku>?, payChanelConfig: PayChanelConfig? = null): ProductEntity? {
        // The unpaid, exit and discount lookups all run the same non-single search and differ only
        // in name; findSingleSku is the one that applies the single-product placement flag.
        return findFirstTargetSku(false,page,paySdkSkuList,payChanelConfig)
    }

    /**
     * 找到退出弹窗展示的商品
     */
    fun findExitDialogSku(page: String, paySdkSkuList: List<Sku>?, payChanelConfig: PayChanelConfig? = null): ProductEntity?  {
        return findFirstTargetSku(false,page,paySdkSkuList,payChanelConfig)
    }

    /**
     * 找到优惠价展示的商品
     */
    fun findDiscountSku(page: String, paySdkSkuList: List<Sku>?,payChanelConfig: PayChanelConfig? = null): ProductEntity? {
        return findFirstTargetSku(false,page,paySdkSkuList,payChanelConfig)
    }

    /**
     * 找到单个商品展示的商品
     */
    fun findSingleSku(page: String, paySdkSkuList: List<Sku>?,payChanelConfig: PayChanelConfig? = null ): ProductEntity? {
        return findFirstTargetSku(true,page,paySdkSkuList,payChanelConfig)
    }

    /**
     * 找到默认选中的商品
     * isSingle 是否按照单个商品的逻辑去寻找
     */
    fun findFirstTargetSku(isSingle: Boolean = false,
                                    targetSubPage: String,
                                    paySdkSkuList: List<Sku>?,
                                    payChanelConfig: PayChanelConfig? = null): ProductEntity? {
        Logger2.info(TAG,"本次要查找的目标商品类型 subType = $targetSubPage")
        // Shared result box: both passes below write to the same box, so the second pass can
        // replace what the first pass set.
        val targetSkuEntityObj = Ref.ObjectRef<ProductEntity?>()

        // Per-call map shared by the SkuEntityUpdater and SkuChangeHandler callbacks; it is not
        // the page cache held in mPageDataMap.
        val skuEntityMap = ConcurrentHashMap<String, ProductEntity>()

        //先看是否有默认选中的商品
        paySdkSkuList?.forEach {
            // First pass: only Skus marked defaultSelected get the updater callback, so a default
            // choice is offered before the general scan.
            if (it.defaultSelected){
                PaySdkManager.getSkuTag(it, SkuEntityUpdater(
                    skuEntityMap, it,
                    targetSkuEntityObj, isSingle, targetSubPage,
                    payChanelConfig))
            }
        }
        // Second pass covers every Sku, default-selected ones included, so each default Sku is
        // handed to a callback twice.
        paySdkSkuList?.forEach {
            val skuTimerTagParams =
                SkuChangeHandler(
                    skuEntityMap,
                    it,
                    targetSkuEntityObj,
                    isSingle,
                    targetSubPage,
                    payChanelConfig
                )
            PaySdkManager.getSkuTag(it,skuTimerTagParams)
        }
        // A null or empty list skips both loops and returns null.
        return targetSkuEntityObj.element
    }

    /**
     * 将展示特征相同的 sku 合并到一起
     *
     * 最终 ProductEntity 对外展示包含所有渠道的 sku
     */
    @Keep
    fun mergeSkuList(pageType:String,isSingle: Boolean,paySdkSkuList: List<Sku>?,payChanelConfig: PayChanelConfig? = null,isRemoveCountDownProduct: Boolean = true):List<ProductEntity>{
        Logger2.info(TAG,"本次要合并的商品页面类型 pageType = $pageType")
        // 记录最终商品列表结果
        val targetSkuList = ArrayList<ProductEntity>()
        paySdkSkuList?.let{ skuList ->
            /*
            * 该 map - 缓存 SKU 的展示固定特征，结构：
            *  key：SKU 展示固定特征值
            *  value：ProductEntity
            * */
            val skuEntityMap = ConcurrentHashMap<String, ProductEntity>()
            //是否已有默认选中的商品
            val hasDefaultFlag : Ref.BooleanRef = Ref.BooleanRef()

            // Skus are handled in list order, and that order decides which Sku creates an entity
            // and which Sku supplies the default flag.
            skuList.forEach {
                val externalJson = formatExternal(it.external)
                if (!TextUtils.isEmpty(externalJson)) {
                    val external = Gson()
                        .fromJson<SkuExternal?>(
                            externalJson,
                            TypeToken.get(SkuExternal::class.java).type
                        )

                    if(external != null){
                        // 需要用 Sku 的 external 来过滤支持展示的商品的 Sku
                        // 支持对支付渠道的过滤
                        val skuEnable = isSkuEnable(isSingle, external, it,payChanelConfig?.supportPayChanelList)
                        Logger2.info(TAG,"${it.name} , payChannel = ${it.payChannel} , interval = ${external.interval} , 是否为目标商品 = $skuEnable")
                        if(skuEnable){
                            //商品价格做一次本地价格设置
                            trySetHuaWeiSkuInfo(it)
                            trySetHonorSkuInfo(it)

                            // 1、构造 sku 的特征值，标识该 sku 和其他 sku 是否有区别展示
                            val skuTagRef : Ref.ObjectRef<String> = Ref.ObjectRef()
                            // Starting key is the plain concatenation of name, price and skuType;
                            // for example name "VIP", price 1800 and skuType 2 give "VIP18002".
                            // The TagHolderSetter call may then replace it before the lookup.
                            skuTagRef.element = it.name+it.price+it.skuType
                            // The price in the key is taken after the huawei and honor rewrites
                            // above, so Skus from different channels whose rewritten prices match
                            // can share a key.
                            PaySdkManager.getSkuTag(it, TagHolderSetter(skuTagRef))

                            Logger2.info(TAG,"当前sku的特征值 = ${skuTagRef.element}")

                            //2、判断缓存中是否存在当前商品特征值
                            if(skuEntityMap.containsKey(skuTagRef.element)){//需要合并
                                //合并的话放入不同的渠道 SKU 列表
                                val targetEntity = skuEntityMap[skuTagRef.element]

                                // 只有一个 sku 是默认被选中的即可，在有默认被选中的前提下，其他商品的默认选中都置为 false
                                if (!hasDefaultFlag.element){
                                    // 如果之前没有设置过
                                    if (it.defaultSelected){
                                        // 这个商品是需要进行标注的
                                        targetEntity?.isDefaultSelected = true
                                        // Only the first default-selected Sku among merged
                                        // duplicates marks the entity. Once the flag is set, each
                                        // later merged Sku has its own defaultSelected cleared.
                                        // While the flag is still unset, a non-default Sku changes
                                        // nothing.
                                        hasDefaultFlag.element = true
                                    }
                                }else{
                                    // 后面的商品皆改为 false
                                    it.defaultSelected = false
                                }

                                //将不同渠道的SKU放到对应的渠道里
                                targetEntity?.putPaySku(it.payChannel,it)
                            }else{//不需要合并，之前没有重复商品
                                //构造 ProductEntity 数据，包含所有支付渠道的信息
                                val productEntity = ProductEntity()
                                // The first Sku seen for a key becomes the entity's main sku and
                                // external; later Skus with the same key are only added through
                                // putPaySku under their channel.
                                productEntity.sku = it
                                productEntity.external = external
                                productEntity.putPaySku(it.payChannel,it)

                                // productEntity is not put into skuEntityMap or targetSkuList
                                // here. Both go to SkuTimerHandler with the tag ref, so nothing is
                                // merged into productEntity or returned until that handler adds it.
                                val isNoNeedTimer = external.isNotTimerSku

                                //调用定时器插件，构造 ProductEntity 的展示内容
                                PaySdkManager.getTimerTag(it, pageType, SkuTimerHandler(
                                    isNoNeedTimer, targetSkuList,productEntity,skuEntityMap, skuTagRef, hasDefaultFlag, it, isRemoveCountDownProduct, external))
                            }
                        }
                    }else{
                        Logger2.info(TAG,"${it.name} 的 external 信息不对")
                    }
                }else{
                    Logger2.info(TAG,"${it.name} 的 external 信息为 null")
                }
            }
        }
        // 经过特征值合并的商品结果列表
        Logger2.info(TAG,"最终查询的结果数 targetSkuList.size = ${targetSkuList.size}")

        return targetSkuList
    }

    /*
    * 是否可以展示当前 sku
    * */
    private fun isSkuEnable(isSingle:Boolean,ext:SkuExternal,sku: Sku,payChanelList:List<Int>?):Boolean{
        //支付渠道判断
        // 支付渠道有外部配置
        if(payChanelList != null){
            // A configured channel list is treated as a whitelist, so an empty list rejects every
            // Sku.
            if(payChanelList.contains(sku.payChannel)){
                //符合渠道的商品才可以展示
            }else{
                Logger2.debug(TAG,"当前商品 ${sku.name} 不支持支付，PayChanel => ${sku.payChannel}")
                return false
            }
        }else{
            // 支付渠道没有外部配置，使用默认渠道
            Logger2.debug(TAG,"使用默认支持的支付方式：微信+支付宝")
            // With no configured list, only channels 0 and 1 pass.
            when(sku.payChannel){
                0,1 -> {
                    //符合渠道的商品才可以展示
                }
                else -> {
                    Logger2.debug(TAG,"当前商品 ${sku.name} 不支持支付，PayChanel => ${sku.payChannel}")
                    return false
                }
            }
        }

        //展示位置判断
        return when(isSingle){
            // Placement check after the channel check: the single-product path reads
            // isEnableSingleSku, and every other path reads isShowEnable.
            true -> {ext.isEnableSingleSku}
            false -> {ext.isShowEnable}
        }
    }

    // 通过插件库设置华为的价格信息，对象为非 null 时动作
    private fun trySetHuaWeiSkuInfo(sku: Sku?) {
        // Runs only when huawei pay is supported and the Sku's channel counts as huawei. It
        // mutates the Sku in place, so the caller's list sees the new prices.
        sku?.let{
            // 是否为华为商品
            val isHwSku = PaySdkManager.isSupportHuaweiPay() && PaySdkManager.isHuaWeiSku(it.payChannel)
            Logger2.debug(TAG, "trySetHuaWeiSkuInfo() 华为，isHwSku => $isHwSku")
            if (isHwSku){
                Logger2.debug(TAG, "华为，旧的 sku => $sku")
                sku.price = huaweiShowPrice(it)
                val isSubSku = it.skuType == 2
                Logger2.debug(TAG, "华为，是否为订阅商品，isSubSku => $isSubSku")
                // Only skuType 2 counts as a subscription here; any other type gets subscribePrice
                // 0.
                sku.subscribePrice = if (isSubSku){
                    huaweiSubPrice(it)
                }else{
                    0L
                }

                // 试用商品展示试用价格，否则展示显示价格
                sku.showPrice = if (it.isOnTrial || isHuaweiOnTrial(it)) {
                    Logger2.debug(TAG, "华为，当前商品为试用商品 , 价格 => ${huaweiTrialPrice(it)}")
                    huaweiTrialPrice(it)
                }else{
                    huaweiShowPrice(it)
                }
                Logger2.debug(TAG, "华为，设置过的 sku => $sku")
            }
        }
    }

    // 通过插件库设置荣耀的价格信息，对象为非 null 时动作
    private fun trySetHonorSkuInfo(sku: Sku?) {
        sku?.let{
            // 是否为荣耀商品
            val isHonorSku = PaySdkManager.isSupportHonorPay() && PaySdkManager.isHonorSku(it.payChannel)
            Logger2.debug(TAG, "trySetHonorSkuInfo() 荣耀，isHonorSku => $isHonorSku")
            if (isHonorSku){
                Logger2.debug(TAG, "荣耀，旧的 sku => $sku")
                // Same in-place rewrite as the huawei path. One difference: the trial price is
                // shown whenever honorTrialPrice() is nonzero, even if isOnTrial is false.
                sku.price = it.honorShowPrice()

                val isSubSku = it.skuType == 2
                Logger2.debug(TAG, "荣耀，是否为订阅商品，isSubSku => $isSubSku")
                sku.subscribePrice = if (isSubSku){
                    it.honorSubPrice()
                }else{
                    0L
                }

                // 试用商品或有试用价格时展示试用价格，否则展示显示价格
                sku.showPrice = if (it.isOnTrial || it.honorTrialPrice() != 0L) {
                    Logger2.debug(TAG, "荣耀，当前商品为试用商品 , 价格 => ${it.honorTrialPrice()}")
                    it.honorTrialPrice()
                }else{
                    it.honorShowPrice()
                }
                Logger2.debug(TAG, "荣耀，设置过的 sku => $sku")
            }
        }
    }

    /**
     * Returns the list last saved for this page, or null if none was saved or the page was
     * cleared.
     */
    fun getMultiProductList(page: String): List<Sku>? {
        return mPageDataMap[page]
    }

    fun clear(page: String) {
        mPageDataMap.remove(page)
    }

    fun clearAll() {
        mPageDataMap.clear()
    }

    /**
     * 保存本地商品列表
     */
    fun saveLocalDataList(page: String, list: List<Sku>?) {
        // An empty page key is ignored. A null list leaves any earlier entry for the page in
        // place, while a non-null list, even an empty one, replaces it.
        if (TextUtils.isEmpty(page)) {
            // 1、过滤传入的 page 参数是否有效
            return
        } else {
            // 2、判断传入的 list 是否有数据
            list?.let {
                // 记录下数据，新数据覆盖老数据
                mPageDataMap.put(page, it)
            }
        }
    }

    /**
     * 判断本地是否有数据
     */
    fun isLocalMultiHadData(page: String): Boolean {
        val list: Collection<*>? = getMultiProductList(page)
        // An empty saved list counts as no data, just like a missing entry.
        return list != null && !list.isEmpty()
    }

	/**
     * 判断第三方 sku 是否为 null
     */
    fun isThirdSkuNull(sku: Sku) = (sku.payChannel == 5 || sku.payChannel == 7) && sku.thirdSku == null

}
