/*
 * Static helpers for screen code: theme colour lookups, dp conversion, coloured round icons, text
 * sizing for the feed buttons, snackbars, toasts, a warning dialog and a warning banner. Most
 * colour methods go through colorFromAttrs, which reads an attribute from the context's theme. The
 * banner is inflated into the warning_panel layout and grown in by expandView. Dismissing it
 * shrinks it through collapse, and both height animations run for 150 ms.
 */
package com.meldaro.kids.breastfeeding.support.utils;

import app.dispatch.SwitchRunnable;

import app.ui.callbacks.InviteClickListener;
import app.ui.callbacks.HeightAnimation;
import app.ui.callbacks.RunnableAnimationListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ViewUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;

public final class UIUtils {

    /**
     * Private, so the class is only used through its static methods.
     */
    private UIUtils() {
    }

    public static void dismissWarning(View view, LinearLayout layer, Runnable action, View button) {
        dismissWarningView(view, layer, action, button);
    }

    /**
     * Removes the banner at once, with no animation, then runs action if it is not null.
     */
    public static void removeWarning(LinearLayout layer, View warningLayout, Runnable action) {
        removeWarningView(layer, warningLayout, action);
    }

    public static void collapse(View v) {
        collapse(v, null);
    }

    public static int colorAccent(@NonNull Context context) {
        return colorFromAttrs(context, R.attr.colorAccent);
    }

    /**
     * resolveAttribute is told to follow references, so an attribute that points at a colour
     * resource gives the colour itself in data. If the theme lacks the attribute, the call returns
     * false and data keeps its default of 0, a fully transparent colour.
     */
    public static int colorFromAttrs(@NonNull Context context, @AttrRes int resId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(resId, typedValue, true);
        return typedValue.data;
    }

    public static int colorPrimaryRed(@NonNull Context context) {
        return colorFromAttrs(context, R.attr.colorPrimaryRed);
    }

    public static void colorToolbar(FragmentActivity activity, @ColorInt int toolbarColor, @ColorInt int statusBarColor){
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        setStatusBarColor(activity, statusBarColor);
    }

    @ColorInt
    public static int colorWhite(@NonNull Context context){
        return colorFromAttrs(context, R.attr.appWhiteColor);
    }

    /**
     * Scales by the display density, for example 16 dp becomes 32 px on a screen with density 2.0.
     */
    public static float dpToPx(@NonNull Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static void expand(View v) {
        expandView(v, null);
    }

    /**
     * Measures the view to get its full height, shrinks it to 1 px and makes it visible, then
     * animates back up to the measured height. If action is not null, it is attached through a
     * RunnableAnimationListener.
     */
    private static void expandView(View v, @Nullable Runnable action) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();
        // The height is set before the view becomes visible, so it starts nearly flat instead of
        // appearing at full size before the animation begins.
        v.getLayoutParams().height = 1;
        v.requestLayout();
        v.setVisibility(View.VISIBLE);
        // mode 0 grows the view up to the target height
        Animation a = new HeightAnimation(v, targetHeight, 0);
        a.setDuration(150);
        if (action != null) {
            a.setAnimationListener(new RunnableAnimationListener(action, 0));
        }
        v.startAnimation(a);
    }

    @ColorInt
    public static int getCurrentPageColor(@NonNull Context context, int position){
        switch (position){
            case 0:
                return colorFromAttrs(context, R.attr.appLightGreen);
            case 1:
                return colorFromAttrs(context, R.attr.appRed);
            default:
                return colorFromAttrs(context, R.attr.appLightBlueGrey);
        }
    }

    /**
     * For example, name "full" looks up the drawable "status_full". getIdentifier returns 0 when
     * no drawable has that name.
     */
    public static int getStatusIconResId(@NonNull android.content.Context context, @NonNull String name) {
        String resId = "status_" + name;
        return context.getResources().getIdentifier(resId, "drawable", context.getPackageName());
    }

    public static Drawable imageForActivityType(@NonNull Context context, @NonNull ActivityType activityType) {
        Resources resources = context.getResources();
        String iconName = activityType.iconName;
        // A zero id here, from an unknown icon name, leaves the coloured circle without an image.
        int drawableId = resources.getIdentifier(iconName, "drawable", context.getPackageName());
        Drawable imageDrawable = drawableId != 0 ? ContextCompat.getDrawable(context, drawableId) : new ColorDrawable(Color.TRANSPARENT);
        @ColorInt int colorInt = activityType.getColor(context);
        return roundedDrawable(context, imageDrawable, colorInt);
    }

    /**
     * Any exception from the restricted ViewUtils call is treated as left-to-right.
     */
    @SuppressLint("RestrictedApi")
    public static boolean isRtl(View view){
        try {
            return ViewUtils.isLayoutRtl(view);
        } catch (Exception ignored){
            return false;
        }
    }

    private static void removeWarningView(LinearLayout layer, View warningLayout, Runnable action) {
        layer.removeView(warningLayout);
        if (action != null) {
            action.run();
        }
    }

    /**
     * Builds a SwitchRunnable from the panel, banner and action, and hands it to collapse as the
     * runnable for the shrink animation.
     */
    private static void dismissWarningView(View view, LinearLayout layer, Runnable action, View button) {
        Runnable removeLayoutRunnable = new SwitchRunnable(layer, view, action, 2);
        collapse(view, removeLayoutRunnable);
    }

    public static Snackbar makeSnackbar(@NonNull View view, @NonNull String message, int duration) {
        Snackbar snakbar = Snackbar.make(view, message, duration);
        Context context = view.getContext();
        // Text colour comes from a theme attribute.
        snakbar.setTextColor(colorFromAttrs(context, R.attr.snackbarTextColor));
        // Action text takes the accent colour, so both snackbar colours follow the active theme.
        snakbar.setActionTextColor(colorAccent(context));
        return snakbar;
    }

    public static Toast makeToast(@NonNull Context context, @NonNull String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    @NonNull
    public static Drawable roundedDrawable(@NonNull Context context, @NonNull Drawable imageDrawable, @ColorInt int colorInt) {
        Drawable shapeDrawable = ContextCompat.getDrawable(context, R.drawable.shape_round);
        shapeDrawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
        Drawable[] layers = new Drawable[]{shapeDrawable, imageDrawable};
        return new LayerDrawable(layers);
    }

    /**
     * Large sizes: a label of one or two characters gets 16 and a longer one gets 10, for example
     * "L" gives 16 and "Both" gives 10.
     */
    public static void setLargeTextForFeedLetter(@NonNull TextView textView,
                                                 @NonNull String text) {
        setTextForFeedLetter(textView, text, 10, 16);

    }

    public static void setNormalTextForFeedLetter(@NonNull TextView textView,
                                                  @NonNull String text) {
        setTextForFeedLetter(textView, text, 9, 14);
    }

    public static void setSmallTextForFeedLetter(@NonNull TextView textView,
                                                 @NonNull String text) {
        setTextForFeedLetter(textView, text, 8, 12);
    }

    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color){
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Sizes come from textSizeForFeedLetter. The size setter and the text setter are each skipped
     * when the current value already matches, and a null current text always leads to setText.
     */
    public static void setTextForFeedLetter(@NonNull TextView textView,
                                            @NonNull String text,
                                            int longFontSize,
                                            int shortFontSize) {
        int currentTextSize = (int) textView.getTextSize();
        int newTextSize = textSizeForFeedLetter(text, longFontSize, shortFontSize);
        if (currentTextSize != newTextSize) {
            textView.setTextSize(newTextSize);
        }
        CharSequence currentText = textView.getText();
        if (currentText == null || !currentText.toString().equals(text)) {
            textView.setText(text);
        }
    }

    public static void setTextForTextView(@NonNull TextView textView, @NonNull String text) {
        if (!text.equals(textView.getText())) {
            textView.setText(text);
        }
    }

    /**
     * Picks the label string for the button type. With large-font support, a label of one or two
     * characters gets 25 and a longer one gets 33. Otherwise the normal sizes, 14 and 9, apply.
     */
    public static void setTextToFeed(@NonNull Context context,
                               @NonNull ButtonType buttonType,
                               @NonNull TextView textView,
                               boolean isLargeFontSizeSupport) {

        String text;
        switch (buttonType) {
            case LEFT:
                text = context.getString(R.string.feed_chooser_left);
                break;
            case RIGHT:
                text = context.getString(R.string.feed_chooser_right);
                break;
            case BOTH:
                text = context.getString(R.string.feed_chooser_both);
                break;
            default:
                // Any other button type gets an empty label. Its length of 0 selects the
                // short-text size.
                text = "";
        }
        if (isLargeFontSizeSupport) {
            setTextForFeedLetter(textView, text, 33, 25);
        } else {
            setNormalTextForFeedLetter(textView, text);
        }
    }

    /**
     * Does nothing if the activity is finishing. Otherwise it shows at most one banner, whose
     * colour comes from the backgroundColor theme attribute and is resolved here.
     */
    public static void showWarning(@NonNull FragmentActivity activity,
                                   @NonNull String text,
                                   @Nullable View.OnClickListener clickListener,
                                   @Nullable Runnable action,
                                   @DrawableRes int icon,
                                   @AttrRes int backgroundColor,
                                   boolean showCloseButton) {
        if (activity.isFinishing()) {
            return;
        }
        // A view with the warning_layout id anywhere in the activity means a banner is already
        // shown. The call then changes nothing, not even the text.
        View warningLayout = activity.findViewById(R.id.warning_layout);
        if (warningLayout == null) {
            LinearLayout layer = activity.findViewById(R.id.warning_panel);
            // Inflated with the panel as parent for its layout params but not attached. It is
            // added manually at index 0, so it sits above the panel's other children.
            warningLayout = LayoutInflater.from(activity).inflate(R.layout.inflate_warning_panel, layer, false);
            layer.addView(warningLayout, 0);
            expand(warningLayout);
            warningLayout.setOnClickListener(clickListener);
            warningLayout.setBackgroundColor(UIUtils.colorFromAttrs(activity, backgroundColor));
            TextView textView = warningLayout.findViewById(R.id.warning_layout_text_holder);
            textView.setText(text);
            ImageView imageView = warningLayout.findViewById(R.id.warning_layout_image_holder);
            imageView.setImageResource(icon);
            View button = warningLayout.findViewById(R.id.close_btn);
            // With showCloseButton false the button is GONE and takes no space. Otherwise an
            // InviteClickListener is built from the banner, panel and action.
            if (!showCloseButton) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                View.OnClickListener listener = new InviteClickListener(warningLayout, layer, action, 0);
                button.setOnClickListener(listener);
            }
        }
    }

    /**
     * Skipped while the activity is finishing, so no dialog is attached to a window that is going
     * away. The OK button has no listener and only dismisses the dialog.
     */
    public static void showWarningDialog(@NonNull Activity activity, @StringRes int warningMessageId) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(warningMessageId)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Fewer than 3 characters counts as short: "LR" (2) gives shortFontSize, "Left" (4) gives
     * longFontSize, and an empty string gives shortFontSize.
     */
    public static int textSizeForFeedLetter(@NonNull String text,
                                             int longFontSize,
                                             int shortFontSize) {

        return text.length() < 3 ? shortFontSize : longFontSize;
    }

    /**
     * A null view is a no-op. The shrink starts from the last measured height, so a view that has
     * never been measured starts from 0.
     */
    public static void collapse(@Nullable View v, @Nullable Runnable action) {
        if (v != null){
            final int initialHeight = v.getMeasuredHeight();
            // mode 1 shrinks the view from its current height
            Animation a = new HeightAnimation(v, initialHeight, 1);
            a.setDuration(150);
            if (action != null) {
                a.setAnimationListener(new RunnableAnimationListener(action, 1));
            }
            v.startAnimation(a);
        }
    }

    public static void expand(View v, Runnable action) {
        expandView(v, action);
    }

}
