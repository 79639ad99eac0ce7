/*
 * Shows the last tutorial page: a Lottie animation tinted with the theme's primary color, plus a
 * message view the handler can reach. On attach, Dagger fills the settings field before the base
 * class runs, because the base class reads it through breastFeedingSettings(). Once the view
 * exists, every animation layer gets a color filter and a delayed message is posted to the handler
 * built with this fragment. The layout comes from getLayoutRes, and the screen name, title and
 * navigation id are all empty or zero.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import javax.inject.Inject;

@SuppressWarnings("ConstantConditions")
public class FragmentTutorialLastPage extends BaseFragment {

    @Inject BreastFeedingSettings breastFeedingSettings;

    /**
     * Created along with the fragment and given a reference to it, so the handler can reach fields
     * such as tvMessage when the delayed message arrives.
     */
    final Handler handler = new LastPageHandler(this);
    TextView tvMessage;

    /**
     * Ignores the frame info and resolves colorPrimary from the current context's theme each time
     * Lottie asks, so the fragment must be attached; SRC_ATOP keeps each layer's shape and alpha
     * but paints it in that color.
     */
    private ColorFilter buildColorFilter(LottieFrameInfo<ColorFilter> frameInfo) {
        return new PorterDuffColorFilter(UIUtils.colorFromAttrs(getContext(), R.attr.colorPrimary), PorterDuff.Mode.SRC_ATOP);
    }

    @NonNull
    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so the settings field is already set when the base
        // class's attach logic runs.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.animation_view);
        // The "**" key path matches every content node at any depth, so the filter applies to all
        // layers of the animation.
        lottieAnimationView.addValueCallback(
            new KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            this::buildColorFilter
        );

        tvMessage = view.findViewById(R.id.tv_message);

        // Posts an empty message whose what value is 3000 to the handler, delivered after 3000 ms.
        handler.sendEmptyMessageDelayed(3000, 3000);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_tutorial_last_page;
    }

    @Override
    public int getNavigationId() {
        return 0;
    }

}
