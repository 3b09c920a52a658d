/*
 * Builds a VIP purchase screen. createContentView inflates the layout, checks each required child
 * view and wraps them in a binding. setupViews then sizes the status-bar spacer, fills a
 * three-image auto-playing banner with indicators, sets the agreement text and starts the product
 * request through refreshState(true). When a product list is passed to updateProducts, up to two
 * products are bound into the slots, the pay button is enabled and pulses, and tapping a product
 * makes it selectedProduct for LaunchAliPay. finish reports paid to the static callback, clears
 * it, and cancels the pending request and the animation.
 */
package com.global.pay.ui.alipay;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import android.annotation.SuppressLint;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.global.pay.response.ResponseResult;
import com.global.pay.response.SubProductItem;
import com.global.pay.response.SubProductItemBase;
import com.global.pay.ui.view.BannerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.velladex.photoidentifymaster.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import banner.BannerBinding;
import base.PayBaseActivity;
import callback.PayCallback;
import callback.Tracker;
import databinding.ActivityAliPayBinding;
import listener.SubscribeHandler;
import network.ResponseHandler;
import network.SubApi;
import network.SubRetrofit;
import network.SubscribeRequest;
import sdk.VipSdk;
import util.ViewUtils;
import vip.TrackAction;
import vip.UserInfo;
import vip.UserManager;
import vip.VipStatus;

public final class AliPayActivity extends PayBaseActivity {
    /**
     * Static, so it is shared across instances; finish reads it, passes paid to it and sets it
     * back to null, so a later finish call finds nothing to notify.
     */
    public static PayCallback callback;
    public ActivityAliPayBinding binding;
    /**
     * The product frame currently shown as selected, kept in step with selectedProduct by
     * bindProductItem.
     */
    public ViewGroup selectedView;
    /**
     * Tracking source taken from the intent extra in setupViews, "unknown" when the extra is
     * absent.
     */
    public String source = "";
    /**
     * Kept so finish can cancel the product request if it is still pending.
     */
    public SubscribeRequest<ResponseResult<List<SubProductItem>>> subscribeCall;

    @Override
    public final @NotNull
    ConstraintLayout createContentView() {
        // Inflated with no parent; the cast to ConstraintLayout below requires the layout's root
        // to be one.
        View root = getLayoutInflater().inflate(R.layout.activity_alipay, null, false);
        int id;
        // Each lookup stores its id first, so breaking out leaves id naming the missing view and
        // the code after the block throws with that resource name; some views are only checked for
        // existence and are not kept.
        missingId:
        {
            id = R.id.banner_view;
            BannerView bannerView = (BannerView) ViewUtils.findChildViewById(root, id);
            if (bannerView == null) break missingId;
            id = R.id.close_btn;
            ImageView closeBtn = (ImageView) ViewUtils.findChildViewById(root, id);
            if (closeBtn == null) break missingId;
            id = R.id.desc_img_1;
            if ((ImageView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.desc_img_2;
            if ((ImageView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.desc_img_3;
            if ((ImageView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.desc_img_4;
            if ((ImageView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.desc_text_1;
            if ((TextView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.desc_text_2;
            if ((TextView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.desc_text_3;
            if ((TextView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.desc_text_4;
            if ((TextView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.desc_title;
            if ((TextView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.head_img;
            if ((ShapeableImageView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.icon_alipay;
            if ((ImageView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.pay_btn;
            ConstraintLayout payBtn = (ConstraintLayout) ViewUtils.findChildViewById(root, id);
            if (payBtn == null) break missingId;
            id = R.id.pay_btn_text;
            if ((TextView) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.pay_sub_desc;
            TextView paySubDesc = (TextView) ViewUtils.findChildViewById(root, id);
            if (paySubDesc == null) break missingId;
            id = R.id.product_1;
            FrameLayout product1 = (FrameLayout) ViewUtils.findChildViewById(root, id);
            if (product1 == null) break missingId;
            id = R.id.product_2;
            FrameLayout product2 = (FrameLayout) ViewUtils.findChildViewById(root, id);
            if (product2 == null) break missingId;
            id = R.id.product_area;
            if ((ConstraintLayout) ViewUtils.findChildViewById(root, id) == null) break missingId;
            id = R.id.status_bar_space;
            View statusBarSpace = ViewUtils.findChildViewById(root, id);
            if (statusBarSpace == null) break missingId;
            id = R.id.username;
            TextView username = (TextView) ViewUtils.findChildViewById(root, id);
            if (username == null) break missingId;
            id = R.id.vip_desc;
            TextView vipDesc = (TextView) ViewUtils.findChildViewById(root, id);
            if (vipDesc == null) break missingId;
            id = R.id.vip_not_show_group;
            Group vipNotShowGroup = (Group) ViewUtils.findChildViewById(root, id);
            if (vipNotShowGroup == null) break missingId;

            ConstraintLayout rootLayout = (ConstraintLayout) root;
            // Only the views this activity touches later go into the binding.
            binding = new ActivityAliPayBinding(rootLayout, bannerView, closeBtn, payBtn, paySubDesc, product1,
                    product2, statusBarSpace, username, vipDesc, vipNotShowGroup);
            return rootLayout;
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passed to the callback by finish; the close button sets it to false before finishing.
     */
    public boolean paid;
    /**
     * Set in finish and checked before sending page-show, pay-click and link-click tracking
     * events.
     */
    public boolean finished;

    @Override
    public final void setupViews() {
        super.setupViews();

        String source = getIntent().getStringExtra("extra_source");
        if (source == null) {
            source = "unknown";
        }
        this.source = source;

        // paid is cleared first so the callback invoked from finish receives false for a user
        // close.
        binding.closeBtn.setOnClickListener(view -> {
            paid = false;
            finish();
        });

        // The spacer takes the platform's status_bar_height dimension so the content below starts
        // under the status bar.
        ViewGroup.LayoutParams lp = binding.statusBarSpace.getLayoutParams();
        @SuppressLint("InternalInsetResource")
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        lp.height = getResources().getDimensionPixelSize(resourceId);

        List<Integer> bannerIds = Arrays.asList(R.drawable.icon_banner_1,
                R.drawable.icon_banner_2,
                R.drawable.icon_banner_3);
        BannerView bannerView = binding.bannerView;
        bannerView.setAutoPlay(true);
        // one page per banner image and one indicator per page
        List<ImageView> bannerViews = new ArrayList<>();
        for (Integer bannerId : bannerIds) {
            ImageView imageView = new ImageView(bannerView.getContext());
            imageView.setImageResource(bannerId);
            bannerViews.add(imageView);
        }
        BannerImageConverter converter = new BannerImageConverter();
        int size = bannerViews.size();
        BannerBinding bannerBinding = bannerView.binding;
        ViewGroup indicatorContainer = (LinearLayout) bannerBinding.indicatorContainer;
        // Indicators are rebuilt from scratch so setting up again does not duplicate them.
        indicatorContainer.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView indicator = new ImageView(bannerView.getContext());
            // Each indicator's id equals its page index, e.g. 0, 1 and 2 for the three banners.
            indicator.setId(i);
            // Left and right margins are 5dp each; top and bottom copy the banner's own margins
            // when it has MarginLayoutParams, otherwise 0.
            ViewGroup.MarginLayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            Context context = bannerView.getContext();
            float margin = 5;
            int leftMargin = ViewUtils.dpToPx(context, margin);
            ViewGroup.LayoutParams bannerParams = bannerView.getLayoutParams();
            int topMargin = bannerParams instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) bannerParams).topMargin : 0;
            int rightMargin = ViewUtils.dpToPx(bannerView.getContext(), margin);
            int bottomMargin = bannerParams instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) bannerParams).bottomMargin : 0;
            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            indicator.setLayoutParams(params);
            indicator.setImageResource(R.drawable.indicator_selector);
            indicator.setAdjustViewBounds(true);
            indicatorContainer.addView(indicator);
        }
        // The previous indicator is deselected and the first one selected; with no pages
        // getChildAt(0) is null and nothing is selected.
        View previousIndicator = bannerView.selectedIndicator;
        if (previousIndicator != null) {
            previousIndicator.setSelected(false);
        }
        View firstIndicator = indicatorContainer.getChildAt(0);
        bannerView.selectedIndicator = firstIndicator;
        if (firstIndicator != null) {
            firstIndicator.setSelected(true);
        }
        bannerView.adapter = new BannerView.BannerAdapter<>(converter, bannerViews);
        ((ViewPager) bannerBinding.viewPager).setAdapter(bannerView.adapter);
        // Position is reset to -1 before the auto-play task is posted, which queues it to run on
        // the view's message queue.
        bannerView.currentPosition = -1;
        if (bannerView.autoPlay) {
            bannerView.post(bannerView.autoPlayTask);
        }

        UserManager userManager = UserManager.Companion.getInstance();
        // unless the test VIP user is signed in, clear the nickname and re-initialize the SDK
        if (!TextUtils.equals(userManager.getUser().nickname, "TestUser") || !userManager.getUser().isVip()) {
            UserInfo user = userManager.getUser();
            user.nickname = "";
            userManager.updateUser(user);
            VipSdk.Companion.getInstance();
            VipSdk.init(this);
        }

        // With no product yet, the plain agreement text is shown; refreshState(true) sets the
        // VIP-dependent visibility and starts the product request.
        updateAgreementText(null);
        refreshState(true);

        binding.payBtn.setOnClickListener(view -> {
            // selectedProduct stays null until a product has been bound, so tapping before
            // products arrive only shows a toast.
            if (selectedProduct == null) {
                Toast.makeText(this, "sorry we can't get vip products", Toast.LENGTH_SHORT).show();
            } else {
                Tracker tracker = VipSdk.Companion.getInstance().tracker;
                if (tracker != null && !finished) {
                    tracker.trackAction(TrackAction.ACTION_CLICK_PAY);
                }
                LaunchAliPay launchAliPay = new LaunchAliPay(selectedProduct, this, this);
                launchAliPay.launch();
            }
        });

        // Disabled until updateProducts binds at least one product.
        binding.payBtn.setEnabled(false);
    }

    /**
     * A null or empty list changes nothing; two or more bind the first two items, so a list of
     * three shows items 0 and 1 and ignores the third; exactly one binds only product1.
     */
    public static void updateProducts(AliPayActivity activity, List<SubProductItem> products) {
        if (products == null) {
            return;
        }
        if (products.size() >= 2) {
            FrameLayout product1 = activity.binding.product1;
            activity.bindProductItem(product1, products.get(0));
            FrameLayout product2 = activity.binding.product2;
            activity.bindProductItem(product2, products.get(1));
            if (activity.binding.payBtn != null) {
                activity.binding.payBtn.setEnabled(true);
            }
        } else if (products.size() == 1) {
            FrameLayout product = activity.binding.product1;
            activity.bindProductItem(product, products.get(0));
            if (activity.binding.payBtn != null) {
                activity.binding.payBtn.setEnabled(true);
            }
        } else {
            return;
        }
        // Created once: X scales through 1, 1.05, 1, 1.04 and Y through 1, 1.05, 1, 1.03, each
        // repeating forever in reverse mode.
        if (activity.pulseAnimator == null && activity.binding.payBtn != null) {
            //更改大小的动画
            activity.pulseAnimator = new AnimatorSet();
            ValueAnimator scaleX = ObjectAnimator.ofFloat(activity.binding.payBtn, "scaleX", 1f, 1.05f, 1f, 1.04f);
            ValueAnimator scaleY = ObjectAnimator.ofFloat(activity.binding.payBtn, "scaleY", 1f, 1.05f, 1f, 1.03f);
            // A duration set on the AnimatorSet applies to each child animator, here 1500 ms per
            // pass.
            activity.pulseAnimator.setDuration(1500);

            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            scaleX.setRepeatMode(ValueAnimator.REVERSE);
            scaleY.setRepeatMode(ValueAnimator.REVERSE);
            activity.pulseAnimator.playTogether(scaleX, scaleY);
            activity.pulseAnimator.start();
        }

        // Each product update restarts the pulse from its beginning; on first creation the set
        // started just above is cancelled and started again here.
        if (activity.pulseAnimator != null && activity.pulseAnimator.isRunning()) {
            activity.pulseAnimator.cancel();
        }
        activity.pulseAnimator.start();
    }

    public AnimatorSet pulseAnimator;


    @Override
    public final void showUserInfo(UserInfo user) {
        // Shows the nickname when it is non-empty, otherwise at most the first 6 characters of
        // name, e.g. "abcdefgh" becomes "abcdef" and "abc" stays "abc"; a null user clears the
        // text.
        binding.username.setText(user == null ? null : (TextUtils.isEmpty(user.nickname) ? user.name.substring(0, user.name.length() > 6 ? 6 : user.name.length()) : user.nickname));
        // Lifetime or permanent VIPs get the forever text, other VIPs the expiry date formatted
        // yyyy-MM-dd from expireTime as epoch milliseconds, non-VIPs the not-VIP text.
        String day = user == null ? null : (user.isVip() ? (user.isLifetime() || user.isPermanent() ? getString(R.string.vip_forever_vip) :
                getString(R.string.vip_finish_time, new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.expireTime)))) : getString(R.string.vip_not_vip));
        binding.vipDesc.setText(day);

        // Passing false only updates visibility and does not request products again.
        refreshState(false);
    }

    /**
     * Refresh the vip status of the user
     **/
    public void refreshState(boolean isFirstInit) {
        //vip or not
        VipSdk.Companion.getInstance();
        // INVISIBLE rather than GONE keeps the group's space in the layout for VIP users.
        boolean isVip = VipStatus.instance.getValue().isVip();
        binding.vipNotShowGroup.setVisibility(isVip ? View.INVISIBLE : View.VISIBLE);
        if (isFirstInit) {
            // The SubRetrofit singleton is created lazily on first use.
            if (SubRetrofit.instance == null) {
                SubRetrofit.instance = new SubRetrofit();
            }
            SubRetrofit subRetrofit = SubRetrofit.instance;
            // The getProducts call is paired with a SubscribeHandler bound to this activity, and
            // the request is handed to request.call.U wrapped in a RequestCallback around a
            // ResponseHandler.
            SubscribeRequest<ResponseResult<List<SubProductItem>>> request = new SubscribeRequest<>(
                    subRetrofit.retrofit.create(SubApi.class).getProducts(), new SubscribeHandler(this));
            ResponseHandler responseHandler = new ResponseHandler(request);
            request.call.U(new SubscribeRequest.RequestCallback<>(responseHandler));
            this.subscribeCall = request;
        }
    }

    /**
     * Null until the first bindProductItem call, which makes the first bound product the default
     * selection.
     */
    public @Nullable SubProductItem selectedProduct;

    /**
     * Replaces a slot's contents with a freshly inflated product item and uses the same
     * missing-view check as createContentView.
     */
    public void bindProductItem(FrameLayout product, SubProductItem subProductItem){
        // Clearing first keeps repeated binding from stacking item views in the slot.
        product.removeAllViews();
        ConstraintLayout productItem = (ConstraintLayout) this.getLayoutInflater().inflate(R.layout.layout_product_item, product, false);
        product.addView(productItem);

        int id;
        missingId:
        {
            id = R.id.cycle_desc;
            TextView cycleDescText = (TextView) ViewUtils.findChildViewById(productItem, id);
            if (cycleDescText == null) break missingId;
            id = R.id.iv_tehui_flag;
            if ((ImageView) ViewUtils.findChildViewById(productItem, id) == null) break missingId;
            id = R.id.price_text;
            TextView priceText = (TextView) ViewUtils.findChildViewById(productItem, id);
            if (priceText == null) break missingId;
            id = R.id.tehui_group;
            Group tehuiGroup = (Group) ViewUtils.findChildViewById(productItem, id);
            if (tehuiGroup == null) break missingId;

            //priceText
            String price = subProductItem.getPrice();
            priceText.setText(price);
            //cycleDesc
            String cycleDesc = subProductItem.getPriceDescText(this);
            cycleDescText.setText(cycleDesc);
            //tehui group
            tehuiGroup.setVisibility(subProductItem.isExGratia() ? View.VISIBLE : View.GONE);


            // The previously selected frame stays selected only when it holds an equal product;
            // the tapped frame is always selected, since it compares its product with itself.
            product.setOnClickListener(v -> {
                if (selectedView != null) {
                    selectedView.setSelected(Objects.equals(selectedProduct, subProductItem));
                }
                selectedProduct = subProductItem;
                selectedView = product;
                product.setSelected(Objects.equals(subProductItem, subProductItem));
                updateAgreementText(subProductItem);
            });
            // Only the first product bound while nothing is selected becomes the default, so with
            // two products product1 is preselected and its agreement text shown.
            if (selectedProduct == null) {
                if (selectedView != null) {
                    selectedView.setSelected(Objects.equals(selectedProduct, subProductItem));
                }
                selectedProduct = subProductItem;
                selectedView = product;
                product.setSelected(Objects.equals(subProductItem, subProductItem));
                updateAgreementText(subProductItem);
            }

            // The slot becomes visible only after every required view was found and filled.
            product.setVisibility(View.VISIBLE);
            return;
        }
        String resourceName = productItem.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void finish() {
        // Ordering matters: finished is set right after super.finish so later tracking checks are
        // skipped, the callback then gets paid exactly once and is nulled, and the request and
        // animator are cancelled.
        super.finish();
        finished = true;
        PayCallback last = callback;
        if (last != null) {
            last.onResult(paid);
        }
        callback = null;
        if (subscribeCall != null) {
            subscribeCall.call.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The page-show event carries the source, with "unknown" used when source is null.
        if (!this.finished) {
            Tracker tracker = VipSdk.Companion.getInstance().tracker;
            if (tracker != null) {
                tracker.track(MapsKt.mapOf(new Pair<>("source", source == null ? "unknown" : source)), 3, "vip_page_show");
            }
        }
    }

    public void updateAgreementText(SubProductItem subProductItem) {
        String userAgreement = getString(R.string.vip_user_agreement);
        String privacyPolicy = getString(R.string.vip_privacy_policy);
        // The plain text embeds both link labels; for a subscription product it is wrapped in the
        // next-cycle text with the next price and cycle, using empty strings when either is
        // missing.
        String normalText = getString(R.string.vip_pay_desc_text, userAgreement, privacyPolicy);

        String text = normalText;
        if (subProductItem != null && subProductItem.isSubProduct()) {
            SubProductItemBase nextSubscribe = subProductItem.getNextSubscribe();
            String nextPrice = nextSubscribe == null ? null : nextSubscribe.getPrice();
            String nextCycle = nextSubscribe == null ? null : nextSubscribe.getSubProductCycle(this);
            text = getString(R.string.vip_sub_next_text,
                    nextPrice == null ? "" : nextPrice,
                    nextCycle == null ? "" : nextCycle,
                    normalText);
        }
        SpannableString userAgreementText = new SpannableString(text);
        // Case-sensitive first occurrences of each label in the final text mark where the
        // clickable spans begin.
        int userAgreementTextStart = StringsKt.indexOf(userAgreementText, userAgreement, 0, false);
        int privacyPolicyTextStart = StringsKt.indexOf(userAgreementText, privacyPolicy, 0, false);
        ClickableSpan agreementClickListener = new ClickableSpan() {
            @Override
            public void onClick(@NotNull View view) {
                if (!finished) {
                    Tracker tracker = VipSdk.Companion.getInstance().tracker;
                    if (tracker != null) {
                        tracker.trackAction(TrackAction.ACTION_CLICK_USER_AGREEMENT);
                    }
                }
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                // Both links draw in color_ua, underlined, with any shadow removed.
                ds.setColor(getResources().getColor(R.color.color_ua));
                ds.clearShadowLayer();
                ds.setUnderlineText(true);
            }
        };
        userAgreementText.setSpan(agreementClickListener, userAgreementTextStart, userAgreementTextStart + userAgreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyListener = new ClickableSpan() {
            @Override
            public void onClick(@NotNull View view) {
                if (!finished) {
                    Tracker tracker = VipSdk.Companion.getInstance().tracker;
                    if (tracker != null) {
                        tracker.trackAction(TrackAction.ACTION_CLICK_PRIVACY_POLICY);
                    }
                }
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_ua));
                ds.clearShadowLayer();
                ds.setUnderlineText(true);
            }
        };
        userAgreementText.setSpan(privacyListener, privacyPolicyTextStart, privacyPolicyTextStart + privacyPolicy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the clickable spans receive taps.
        binding.paySubDesc.setMovementMethod(LinkMovementMethod.getInstance());
        binding.paySubDesc.setText(userAgreementText);
        // Posted so the scroll reset runs after the new text is laid out, as the movement method
        // can make the view scrollable.
        binding.paySubDesc.post(() -> binding.paySubDesc.scrollTo(0, 0));
    }

}
