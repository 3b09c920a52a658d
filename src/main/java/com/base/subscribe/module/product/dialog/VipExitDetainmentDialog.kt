/*
 * Offers the exit product when the user leaves the purchase page, with its price, renewal hint,
 * agreement links and a pay button. newInstance stores the pay config in PayChannelHolder, where
 * payChanelConfig reads it back, and puts the source in the arguments. onCreate reads the
 * agreement addresses and link colour from the subscribe theme. onViewCreated then fills the views
 * from exitProduct and wires debounced click handlers, each given this dialog.
 * showMemberNoticeDialog, clickProService and clickproRenewal are the entry points those handlers
 * and spans can call back into.
 */
package com.base.subscribe.module.product.dialog

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.sub.AdButtonClickHandler
import app.sub.VipExitCloseListener
import app.sub.VipExitPayAction
import app.sub.VipExitPayClickListener
import app.sub.VipExitPerformClick
import app.subscribe.ui.DebouncedClickListener
import app.subscribe.ui.DialogVipExitDetainmentBinding
import app.subscribe.ui.MultProductClickListener
import app.subscribe.ui.PayChannelHolder
import app.subscribe.ui.ProClickListener
import app.subscribe.ui.ProductClickListener
import com.base.subscribe.AdCallback
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.dialog.BaseSubDialog
import com.base.subscribe.module.web.WebClientActivity
import com.base.subscribe.utils.AmountUtil

/**
 * 退出挽留弹框: offers the exit page's product when the multi-product page is left. Paying needs
 * the agreement box ticked, or goes through the member notice dialog.
 */
class VipExitDetainmentDialog : BaseSubDialog() {

    @Keep
    companion object {
        /**
         * Link colour used when the theme sets no subLinkSpanColor; it is both the field's
         * starting value and getColor's default.
         */
        private const val DEFAULT_LINK_SPAN_COLOR = -10066330

        /**
         * The holder is shared, so the config from the most recent newInstance is the one every
         * later payChanelConfig call returns.
         */
        @JvmStatic
        fun newInstance(source: String, payChanelConfig: PayChanelConfig): VipExitDetainmentDialog {
            // As for VipExpireDialog, the config goes to the shared holder payChanelConfig() reads.
            PayChannelHolder.payChannelConfig = payChanelConfig
            val dialog = VipExitDetainmentDialog()
            // The source is kept under the "source" key, so it survives the fragment being
            // recreated.
            dialog.arguments = Bundle().apply { putString("source", source) }
            return dialog
        }
    }

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: DialogVipExitDetainmentBinding

    /**
     * Must be set before onViewCreated: the ad button's visibility is decided once there and is
     * not updated later.
     */
    var adCallback: AdCallback? = null

    /**
     * Only notices built after setMemberNoticeDialogTheme take the new theme, because it is
     * applied when the notice is created.
     */
    private var memberNoticeDialogTheme: Int = R.style.MemberNoticeDialog

    /**
     * Keeps the last notice built, so a second tap while it is open opens no second one.
     */
    private var mMemberNoticeDialog: MemberNoticeDialog? = null

    /**
     * Both agreement addresses stay empty if the theme lacks the attribute, and the web page is
     * then opened with an empty address.
     */
    private var vipServiceProtocol = ""

    private var vipRenewalProtocol = ""

    private var subLinkSpanColor = DEFAULT_LINK_SPAN_COLOR

    /**
     * False before the dialog exists and after it is gone, because a null dialog never compares
     * equal to true.
     */
    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun setMemberNoticeDialogTheme(@StyleRes theme: Int) {
        memberNoticeDialogTheme = theme
    }

    override fun bingPage(): String = PaySdkManager.PAGE_EXIT_DIALOG

    /**
     * Returns whatever the latest newInstance stored.
     */
    override fun payChanelConfig(): PayChanelConfig = PayChannelHolder.payChannelConfig

    /**
     * The dialog has no pay-way choice: a product is paid on its own sku's channel.
     */
    fun getPayChannel(product: ProductEntity): Int = product.sku?.payChannel ?: 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The agreement addresses and the link colour come from the module's theme, as on the page.
        context?.theme?.obtainStyledAttributes(SubInitManager.subConfig.themeRes, R.styleable.SubscribeTheme)?.run {
            vipServiceProtocol = getString(R.styleable.SubscribeTheme_vipServiceProtocol) ?: ""
            vipRenewalProtocol = getString(R.styleable.SubscribeTheme_vipRenewalProtocol) ?: ""
            subLinkSpanColor = getColor(R.styleable.SubscribeTheme_subLinkSpanColor, DEFAULT_LINK_SPAN_COLOR)
            // The TypedArray must be recycled after its last read.
            recycle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dialog_vip_exit_detainment, container, false)
        // The arguments follow the binding's constructor order, so a new view must be inserted at
        // its matching position; the cast needs the layout's root to stay a ConstraintLayout.
        viewBinding = DialogVipExitDetainmentBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.iv_close),
            view.findViewById(R.id.product_box),
            view.findViewById(R.id.tv_product_name),
            view.findViewById(R.id.tv_price),
            view.findViewById(R.id.tv_original_price),
            view.findViewById(R.id.tv_renewal_hint),
            view.findViewById(R.id.btn_pay),
            view.findViewById(R.id.cb_agree),
            view.findViewById(R.id.tv_protocol),
            view.findViewById(R.id.tv_ad_button)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // showDialog shows the dialog only once the exit product is found.
        val product = exitProduct ?: return
        val sku = product.sku
        viewBinding.tvProductName.text = sku.name
        // The price arrives through a callback and is shown with a ¥ prefix, e.g. 9.9 becomes
        // ¥9.9.
        PaySdkManager.getShowPrice(sku) { viewBinding.tvPrice.text = "¥$it" }
        if (PaySdkManager.isNeedOriginalPricePlaceholder(sku)) {
            // The strike-through flag is ORed in, so the paint's existing flags are kept.
            viewBinding.tvOriginalPrice.paint.flags = viewBinding.tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            PaySdkManager.getOriginalPrice(sku) { viewBinding.tvOriginalPrice.text = it }
        } else {
            viewBinding.tvOriginalPrice.visibility = View.GONE
        }
        if (product.isSubProduct()) {
            // changeF2Y converts subscribePrice before it is formatted into the hint together with
            // renewalPeriod.
            viewBinding.tvRenewalHint.text =
                getString(R.string.string_renewal_hint, AmountUtil.changeF2Y(sku.subscribePrice), product.renewalPeriod)
        } else {
            viewBinding.tvRenewalHint.visibility = View.GONE
        }
        setProtocolText(product)
        // A null or blank btnText falls back to string_sub_at_once.
        viewBinding.btnPay.text = product.external?.btnText?.takeIf { it.isNotBlank() }
            ?: getString(R.string.string_sub_at_once)
        viewBinding.tvAdButton.visibility = if (adCallback != null) View.VISIBLE else View.GONE

        viewBinding.ivClose.setOnClickListener(DebouncedClickListener(VipExitCloseListener(this)))
        viewBinding.btnPay.setOnClickListener(DebouncedClickListener(VipExitPayClickListener(this, product)))
        viewBinding.productBox.setOnClickListener(DebouncedClickListener(VipExitPerformClick(this)))
        viewBinding.tvAdButton.setOnClickListener(DebouncedClickListener(AdButtonClickHandler(this)))
    }

    /**
     * A subscription links both agreements, a one-time product the service agreement only.
     */
    private fun setProtocolText(product: ProductEntity) {
        val service = "《${getString(R.string.string_protocol_vip_service)}》"
        val renewal = "《${getString(R.string.string_protocol_renewal)}》"
        val text = if (product.isSubProduct()) {
            SpannableString(getString(R.string.string_protocol, service, renewal)).apply {
                // indexOf finds the first occurrence, so string_protocol must contain each
                // bracketed name for its span to cover the right text.
                val serviceStart = indexOf(service)
                val renewalStart = indexOf(renewal)
                setSpan(ProductClickListener(this@VipExitDetainmentDialog, subLinkSpanColor), serviceStart, serviceStart + service.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(MultProductClickListener(this@VipExitDetainmentDialog, subLinkSpanColor, 1), renewalStart, renewalStart + renewal.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            SpannableString(getString(R.string.sub_once_time_info, service)).apply {
                val serviceStart = indexOf(service)
                setSpan(ProClickListener(this@VipExitDetainmentDialog, subLinkSpanColor), serviceStart, serviceStart + service.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // A transparent highlight keeps a tapped link from flashing a background.
        viewBinding.tvProtocol.highlightColor = ContextCompat.getColor(requireContext(), R.color.transparent)
        viewBinding.tvProtocol.text = text
        // LinkMovementMethod is what lets clickable spans in the text receive taps.
        viewBinding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The agree-and-pay notice: its button ticks the box and pays for the exit product.
     */
    fun showMemberNoticeDialog() {
        // Returns early while a notice is open, so repeated taps show only one.
        if (mMemberNoticeDialog?.isShowing == true) return
        // Without an exit product or an attached context, nothing is shown.
        val product = exitProduct ?: return
        val ctx = context ?: return
        mMemberNoticeDialog = MemberNoticeDialog(ctx, product, VipExitPayAction(this, product)).apply {
            themeStyle = memberNoticeDialogTheme
        }
        mMemberNoticeDialog?.show()
    }

    fun clickProService() {
        // Does nothing once the dialog is detached and context is null.
        context?.run {
            WebClientActivity.start(this, vipServiceProtocol, getString(R.string.string_protocol_vip_service))
        }
    }

    fun clickproRenewal() {
        context?.run {
            WebClientActivity.start(this, vipRenewalProtocol, getString(R.string.string_protocol_renewal))
        }
    }
}
