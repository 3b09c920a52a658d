/*
 * Shows the app's main menu of recognition tiles and sends the user to the matching screen. Each
 * tile click reports an event, then opens the subscribe page for that feature. When the callback
 * reports success, it navigates to the classify destination with a type code, or to the ranging or
 * plant-help destination. The first object classification is free, once, through a flag kept in
 * preferences. The toolbar holds a VIP entry and a right-hand view with an unread badge, which is
 * refreshed from the view model on creation and on each push event received through BusHub.
 */
package com.telvotor.identify.main.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import bus.BusHub
import com.telvotor.identify.R
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.main.MainViewModel
import com.telvotor.identify.main.exception.NavigationException
import com.tencent.bugly.crashreport.CrashReport
import com.ixrivia.pay.PayHelper
import com.ixrivia.pay.ui.PayVipUserInfoActivity
import com.ixrivia.pay.ui.SubMultiProductsActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.MainMenuBinding
import databinding.ViewMainRightBinding
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import config.IdentifyConfig
import u7.MessageReadEvent
import u7.UnreadEvent as PushEvent

/**
 * Hilt-injected fragment. Its generated base class supplies the injected config before the click
 * handlers read it.
 */
@AndroidEntryPoint
class MainMenuFragment : Hilt_MainMenuFragment() {
    /**
     * The string keys name the subscribe page to open for each feature. The ints are the type
     * argument handed to the classify navigation action.
     */
    companion object {
        private const val SUBSCRIBE_MULTI_CLASSIFY = "multi_classify"
        private const val SUBSCRIBE_FRUIT_CLASSIFY = "fruit_classify"
        private const val SUBSCRIBE_ANIMAL_CLASSIFY = "animal_classify"
        private const val SUBSCRIBE_PLANT_CLASSIFY = "plant_classify"
        private const val SUBSCRIBE_DISHES_CLASSIFY = "dishes_classify"
        private const val SUBSCRIBE_OBJECT_CLASSIFY = "object_classify"
        private const val SUBSCRIBE_OBJECT_RANGING = "object_ranging"
        private const val SUBSCRIBE_PLANT_HELP = "plant_help"
        private const val TO_CAMERA_MULTI = 1
        private const val TO_CAMERA_FRUIT = 2
        private const val TO_CAMERA_ANIMAL = 3
        private const val TO_CAMERA_PLANT = 4
        private const val TO_CAMERA_DISHES = 5
        private const val TO_CAMERA_OBJECT = 0
        private const val defaultIndex = 0
    }

    @Inject
    lateinit var config: IdentifyConfig
    private val viewModel: MainViewModel by viewModels()
    private lateinit var viewBinding: MainMenuBinding
    /**
     * Stays null until init inflates the toolbar's right view. Until then, the safe call in the
     * unread observer does nothing.
     */
    private var badgeView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment lifecycle, not the view lifecycle, so it survives
        // view recreation. It updates whichever badge init last assigned. For example, a pair
        // whose second value is 3 shows the badge, and 0 hides it.
        viewModel.unReadResult.observe(this) {
            badgeView?.isVisible = it.second > 0
        }
        viewModel.checkUnread()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = MainMenuBinding.inflate(inflater)
        viewBinding.cvObject.setOnClickListener { openObjectClassify() }
        viewBinding.cvRanging.setOnClickListener { openRangingClassify() }
        viewBinding.cvMulti.setOnClickListener { openMultiClassify() }
        viewBinding.cvFruit.setOnClickListener { openFruitClassify() }
        viewBinding.cvAnimalContainer.setOnClickListener { openAnimalClassify() }
        viewBinding.cvPlant.setOnClickListener { openPlantClassify() }
        viewBinding.cvCooking.setOnClickListener { openDishesClassify() }
        viewBinding.clPlantContainer.setOnClickListener { openPlantHelp() }
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init(){
        // init runs on every onViewCreated, but unregistering happens only in onDestroy. The check
        // stops a second registration when the view is rebuilt from the back stack.
        if (!BusHub.getDefault().isRegistered(this)) {
            BusHub.getDefault().register(this)
        }

        viewBinding.wToolbar.apply {
            applyStatusBarHeight()
            val font = Typeface.defaultFromStyle(Typeface.BOLD)
            setTitleTypeFace(font)
            setTitle(com.tools.pay.R.string.app_name)
            setBackBtnImage(R.drawable.ic_pay_vip)
            // The toolbar's back button serves as the VIP entry. A VIP user goes to the user-info
            // screen, and anyone else goes to the product subscription screen.
            setBackListener {
                if (PayHelper.isVipUser()) {
                    val context = requireContext()
                    val intent = Intent(context, PayVipUserInfoActivity::class.java)
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK. The flag is added only in that case, so a normal
                    // host activity keeps the current task.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } else {
                    val context = requireContext()
                    val intent = Intent(context, SubMultiProductsActivity::class.java)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }
            // The right view is inflated without attaching it to the toolbar. addRightView below
            // then inserts it, so it is added exactly once.
            val right = ViewMainRightBinding.inflate(layoutInflater, this, false)
            right.apply {
                badgeView = ivBadge
                ivNewAge.setOnClickListener { openMainToolIcon() }
                ivQQGroup.setOnClickListener { openQQGroup() }
            }
            addRightView(right.root)
        }


    }

    /**
     * A push may bring new messages, so the unread count is queried again. MAIN mode delivers the
     * event on the UI thread, where LiveData and the badge are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushEvent(event: PushEvent) {
        viewModel.checkUnread()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReadEvent(event: MessageReadEvent) {
    }

    /**
     * Unregistering here, not in onDestroyView, keeps push events arriving while the view is torn
     * down and rebuilt.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (BusHub.getDefault().isRegistered(this)) {
            BusHub.getDefault().unregister(this)
        }
    }

    private fun openMainToolIcon() {
        this.findNavController()
            .navigate(MainMenuFragmentDirections.navMenuToToolIcon())
    }

    private fun openQQGroup(){
        this.findNavController()
            .navigate(MainMenuFragmentDirections.navMenuToDialogQQGroup())
    }

    /**
     * navigate throws if the classify action is not valid from the current destination, for
     * example after a fast double tap. The catch reports the error to Bugly under the tag
     * "nav_to_camera" instead of crashing the menu.
     */
    private fun navigateToClassify(type: Int) {
        try {
            this.findNavController()
                .navigate(MainMenuFragmentDirections.navMenuToClassify(type))
        } catch (e: Exception) { // 处理错误情况
            CrashReport.postCatchedException(NavigationException("nav_to_camera", e))
        }
    }

    /**
     * The preference lookup defaults to true, so the first tap on a fresh install passes with no
     * subscription. The tap then writes false. Every later tap reads false and goes through the
     * subscribe page.
     */
    fun openObjectClassify() {
        ReporterHelper.reportEvent("click", "classify_enter", "object")
        val ldResult = config.objectFreeUseKey
        // The first object classification does not require a subscription
        val allowFreeUse = config.getPrefs().getBoolean(ldResult, true)
        if (allowFreeUse) {
            navigateToClassify(TO_CAMERA_OBJECT)
            config.putBoolean(config.objectFreeUseKey, false)
        } else {
            // Navigation happens only when the callback reports success. A false result leaves the
            // user on the menu.
            PayHelper.openSubscribePage(requireContext(), SUBSCRIBE_OBJECT_CLASSIFY) { success ->
                if (success) {
                    navigateToClassify(TO_CAMERA_OBJECT)
                }
            }
        }
    }

    /**
     * This uses the same subscribe-then-navigate pattern as the other tiles, with the animal key
     * and type 3.
     */
    private fun openAnimalClassify() {
        ReporterHelper.reportEvent("click", "classify_enter", "animal")
        PayHelper.openSubscribePage(requireContext(), SUBSCRIBE_ANIMAL_CLASSIFY) { success ->
            if (success) {
                navigateToClassify(TO_CAMERA_ANIMAL)
            }
        }
    }

    /**
     * Subscribe key for plant; on success, navigates with type 4.
     */
    private fun openPlantClassify() {
        ReporterHelper.reportEvent("click", "classify_enter", "plant")
        PayHelper.openSubscribePage(requireContext(), SUBSCRIBE_PLANT_CLASSIFY) { success ->
            if (success) {
                navigateToClassify(TO_CAMERA_PLANT)
            }
        }
    }

    /**
     * Subscribe key for dishes; on success, navigates with type 5.
     */
    private fun openDishesClassify() {
        ReporterHelper.reportEvent("click", "classify_enter", "dishes")
        PayHelper.openSubscribePage(requireContext(), SUBSCRIBE_DISHES_CLASSIFY) { success ->
            if (success) {
                navigateToClassify(TO_CAMERA_DISHES)
            }
        }
    }

    /**
     * Subscribe key for fruit; on success, navigates with type 2.
     */
    private fun openFruitClassify() {
        ReporterHelper.reportEvent("click", "classify_enter", "fruit")
        PayHelper.openSubscribePage(requireContext(), SUBSCRIBE_FRUIT_CLASSIFY) { success ->
            if (success) {
                navigateToClassify(TO_CAMERA_FRUIT)
            }
        }
    }

    /**
     * Ranging does not go through navigateToClassify. It uses a fixed action with no type
     * argument, so it carries its own catch and reports under its own tag.
     */
    private fun openRangingClassify() {
        ReporterHelper.reportEvent("click", "classify_enter", "ranging")
        PayHelper.openSubscribePage(requireContext(), SUBSCRIBE_OBJECT_RANGING) { success ->
            if (success) {
                try {
                    this.findNavController()
                        .navigate(ActionOnlyNavDirections(R.id.nav_menu_to_distance))
                } catch (e: Exception) { // 处理错误情况
                    CrashReport.postCatchedException(NavigationException("nav_to_ranging", e))
                }
            }
        }
    }

    /**
     * Subscribe key for multi; on success, navigates with type 1.
     */
    private fun openMultiClassify() {
        ReporterHelper.reportEvent("click", "classify_enter", "multi")
        PayHelper.openSubscribePage(requireContext(), SUBSCRIBE_MULTI_CLASSIFY) { success ->
            if (success) {
                navigateToClassify(TO_CAMERA_MULTI)
            }
        }
    }

    /**
     * The analytics event here is "pe_click", not "classify_enter". On success it navigates by the
     * main-to-plant-help action id, and failures are reported under "nav_to_plant_help".
     */
    private fun openPlantHelp() {
        ReporterHelper.reportEvent("click", "pe_click", "pe_click")
        PayHelper.openSubscribePage(requireContext(), SUBSCRIBE_PLANT_HELP) { success ->
            if (success) {
                try {
                    this.findNavController().navigate(
                        ActionOnlyNavDirections(R.id.nav_main_to_plant_help)
                    )
                } catch (e: Exception) { // 处理错误情况
                    CrashReport.postCatchedException(NavigationException("nav_to_plant_help", e))
                }
            }
        }
    }

}
