/*
 * Shows the result of an angle-based distance and height measurement. onCreate reads the measured
 * angles and a landing flag from the arguments and, using the configured camera height, works out
 * the horizontal distance and the object's height, storing them in rangingResult. onCreateView
 * inflates the layout, checks that each expected child view exists and keeps a binding. R then
 * sets up the toolbar, writes both values divided by 100 with a metre unit, and records an
 * analytics event. identifyConfig has to be assigned before onCreate runs with arguments, because
 * the calculator's height is read from it.
 */
package com.telvotor.identify.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvotor.identify.base.ui.AIToolBar;
import com.telvotor.identify.base.ui.FontTextView;

import common.BaseFragment;
import common.RangingCalculator;
import common.ToolbarBackListener;

import java.util.Arrays;

import k9.q_2;

import databinding.AiFragmentRangingResultBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RangingResultFragment extends BaseFragment {
    public AiFragmentRangingResultBinding binding;

    /**
     * Picks the formula in onCreate: true measures the distance from the angle to the object's
     * bottom, false from a separate ground angle; it is also sent as the objectType of the
     * analytics event.
     */
    public boolean landing = true;

    /**
     * Angles read from the arguments; bottomDegree and topDegree are used in both branches,
     * groundDegree only when landing is false.
     */
    public float bottomDegree;
    public float topDegree;
    public float groundDegree;

    /**
     * First is the horizontal distance, second the object height, in the same units as the
     * calculator's height; stays null when the fragment has no arguments, and R then leaves the
     * result fields as they are.
     */
    public kotlin.Pair<Float, Float> rangingResult;

    public config.IdentifyConfig identifyConfig;

    public final j9.f_2 heightLazy;

    public RangingResultFragment() {
        // Builds the calculator lazily from the configured camera height
        final class CalculatorInitializer extends Lambda implements Function0 {
            CalculatorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // identifyConfig is read when invoke runs, not when the constructor runs, so it
                // only has to be set before the calculator is first requested.
                return new RangingCalculator(identifyConfig.getHeight());
            }
        }
        heightLazy = new j9.f_2(new CalculatorInitializer());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = f;
        // Without arguments nothing is computed, and all three angles keep their default of zero.
        if (arguments != null) {
            landing = arguments.getBoolean("landing");
            groundDegree = arguments.getFloat("ground_degree");
            bottomDegree = arguments.getFloat("bottom_degree");
            topDegree = arguments.getFloat("top_degree");
            RangingCalculator calculator = (RangingCalculator) heightLazy.getValue();
            double height = calculator.height;
            double horizontal;
            double vertical;
            // Horizontal distance from the camera height and the angle to the object's base,
            // object height from the angles to its bottom and top
            if (landing) {
                // Worked example, taking the normalized angles as given: height 150, bottom 60 and
                // top 80 give tan 60 ≈ 1.732, so horizontal ≈ 259.8; tan(90 − 80) ≈ 0.176 times
                // that is ≈ 45.8, so vertical ≈ 150 − 45.8 = 104.2. A top angle above 90 makes the
                // tangent negative and the height exceed the camera height.
                horizontal = Math.tan(Math.toRadians(RangingCalculator.normalize(bottomDegree))) * height;
                vertical = height - Math.tan(Math.toRadians(90 - RangingCalculator.normalize(topDegree))) * horizontal;
            } else {
                // Here the ground angle sets the distance, and bottomHeight is how high the
                // object's bottom sits, so subtracting it leaves only the span from bottom to top.
                // With height 150, ground 60, bottom 70 and top 80: horizontal ≈ 259.8,
                // bottomHeight ≈ 150 − 0.364 × 259.8 ≈ 55.4, vertical ≈ 150 − 45.8 − 55.4 ≈ 48.8.
                horizontal = Math.tan(Math.toRadians(RangingCalculator.normalize(groundDegree))) * height;
                double bottomHeight = height - Math.tan(Math.toRadians(90 - RangingCalculator.normalize(bottomDegree))) * horizontal;
                vertical = height - Math.tan(Math.toRadians(90 - RangingCalculator.normalize(topDegree))) * horizontal - bottomHeight;
            }
            // Both results pass through normalize again before being narrowed to float; R relies
            // on the pair order of distance first, height second.
            rangingResult = new kotlin.Pair<>((float) RangingCalculator.normalize(horizontal), (float) RangingCalculator.normalize(vertical));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with no parent and attachToRoot false, so the returned view is attached by
        // whoever calls onCreateView.
        View inflate = inflater.inflate(com.velladex.photoidentifymaster.R.layout.ai_fragment_ranging_result, null, false);
        // i always holds the ID of the view being looked up, so when a lookup returns null the
        // exception below names exactly that view.
        int i = com.velladex.photoidentifymaster.R.id.result_height_icon;
        ImageView imageView = (ImageView) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.result_height_icon);
        if (imageView != null) {
            i = com.velladex.photoidentifymaster.R.id.result_height_label;
            FontTextView fontTextView = (FontTextView) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.result_height_label);
            if (fontTextView != null) {
                i = com.velladex.photoidentifymaster.R.id.result_object_height;
                FontTextView fontTextView2 = (FontTextView) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.result_object_height);
                if (fontTextView2 != null) {
                    i = com.velladex.photoidentifymaster.R.id.result_object_height_unit;
                    FontTextView fontTextView3 = (FontTextView) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.result_object_height_unit);
                    if (fontTextView3 != null) {
                        i = com.velladex.photoidentifymaster.R.id.result_object_ranging;
                        FontTextView fontTextView4 = (FontTextView) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.result_object_ranging);
                        if (fontTextView4 != null) {
                            i = com.velladex.photoidentifymaster.R.id.result_object_ranging_unit;
                            FontTextView fontTextView5 = (FontTextView) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.result_object_ranging_unit);
                            if (fontTextView5 != null) {
                                i = com.velladex.photoidentifymaster.R.id.result_ranging_icon;
                                ImageView imageView2 = (ImageView) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.result_ranging_icon);
                                if (imageView2 != null) {
                                    i = com.velladex.photoidentifymaster.R.id.result_ranging_label;
                                    FontTextView fontTextView6 = (FontTextView) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.result_ranging_label);
                                    if (fontTextView6 != null) {
                                        i = com.velladex.photoidentifymaster.R.id.result_ranging_result_tips;
                                        FontTextView fontTextView7 = (FontTextView) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.result_ranging_result_tips);
                                        if (fontTextView7 != null) {
                                            i = com.velladex.photoidentifymaster.R.id.result_ranging_result_tips_icon;
                                            ImageView imageView3 = (ImageView) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.result_ranging_result_tips_icon);
                                            if (imageView3 != null) {
                                                i = com.velladex.photoidentifymaster.R.id.result_title;
                                                FontTextView fontTextView8 = (FontTextView) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.result_title);
                                                if (fontTextView8 != null) {
                                                    i = com.velladex.photoidentifymaster.R.id.toolbar;
                                                    AIToolBar aIToolBar = (AIToolBar) util.Views.findChildViewById(inflate, com.velladex.photoidentifymaster.R.id.toolbar);
                                                    if (aIToolBar != null) {
                                                        // Only six of the checked views are kept in the
                                                        // binding; the icons, labels, tips and title are
                                                        // checked for presence but not stored.
                                                        binding = new AiFragmentRangingResultBinding((ConstraintLayout) inflate, fontTextView2, fontTextView3, fontTextView4, fontTextView5, aIToolBar);
                                                        return inflate;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // stored ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        D = true;
        // Logs a show event on every resume, not only on the first display.
        tracking.Tracker.logEvent(new analytics.EventParam("page", "ranging_result_page"), "show");
    }

    @Override
    public final void R(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // binding is set only in onCreateView; reading it before then throws Kotlin's
        // UninitializedPropertyAccessException instead of a NullPointerException.
        AiFragmentRangingResultBinding viewBinding = binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        AIToolBar aiToolBar = viewBinding.toolbar;
        aiToolBar.setup();
        aiToolBar.setTitle(com.velladex.photoidentifymaster.R.string.ai_ranging_object_height);
        aiToolBar.setBackListener(new ToolbarBackListener(aiToolBar));
        // When onCreate had no arguments the result is null, so the toolbar is still set up but
        // the value fields and analytics event are skipped.
        if (rangingResult != null) {
            // Values are divided by 100 and shown with unit m; the worked height of 104.2 becomes
            // 1.042 and is printed as 1.04.
            float height = rangingResult.getSecond() / 100f;
            float ranging = rangingResult.getFirst() / 100f;
            AiFragmentRangingResultBinding viewBinding2 = binding;
            if (viewBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // String.format without a Locale uses the default locale, so the decimal separator can
            // be a comma on some devices.
            viewBinding2.resultObjectHeight.setText(String.format("%.2f", Arrays.copyOf(new Object[]{height}, 1)));
            AiFragmentRangingResultBinding viewBinding3 = binding;
            if (viewBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewBinding3.resultObjectHeightUnit.setText("m");
            AiFragmentRangingResultBinding viewBinding4 = binding;
            if (viewBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewBinding4.resultObjectRanging.setText(String.format("%.2f", Arrays.copyOf(new Object[]{ranging}, 1)));
            AiFragmentRangingResultBinding viewBinding5 = binding;
            if (viewBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewBinding5.resultObjectRangingUnit.setText("m");
            // Sends the already divided height and distance, but the configured camera height as
            // read from the config without dividing it.
            analytics.EventTracker.track("ai_distance", q_2.b0(new kotlin.Pair("objectType", landing ? "landing" : "falling"), new kotlin.Pair("height", String.valueOf(identifyConfig.getHeight())), new kotlin.Pair("objectHeight", String.valueOf(height)), new kotlin.Pair("distance", String.valueOf(ranging))), 4);
        }
    }
}
