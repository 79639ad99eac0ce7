/*
 * Drives a baby profile edit form with gender selectors, a name field, a birthday field and an
 * avatar, and writes every choice straight into the shared `baby` object. The caller builds it,
 * then calls `bind` to create `babyAccount` and attach listeners, then `configureFields` to fill
 * the views. `updatePhoto`, `onActivityResult` and `configureFields` all use `babyAccount`, so
 * they need `bind` to have run first. A picked photo waits in one temp file until `save` moves it
 * to a per-baby file, and `unbind` removes whatever temp file is left. Listener classes reach the
 * private handlers through the static `dispatch*` methods.
 */
package com.meldaro.kids.breastfeeding.components.edit;

import app.dispatch.IdRunnable;

import app.listeners.BabyEditClickListener;
import app.listeners.BabyEditDialogClickListener;
import app.listeners.DelegatingTextWatcher;
import app.listeners.DelegatingTouchListener;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.accounts.BabyAccount;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Gender;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.components.RandomColor;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

public class BabyEditController {

    /**
     * Rotation angles in degrees for `setAnimatedColor`; 360 is one full turn, so a spun icon ends
     * up facing the same way, and -360 spins it the other way.
     */
    private static final int EMPTY_CYCLE = 0;
    private static final int FULL_CYCLE = 360;
    /**
     * Theme attribute ids, not colours; they are turned into colours with `UIUtils.colorFromAttrs`
     * when used. `COLOR_UNSELECTED` and `COLOR_UNSELECTED_COMMON` hold the same attribute.
     */
    private static final int COLOR_UNSELECTED = R.attr.colorUnselected;
    private static final int COLOR_BOY = R.attr.colorBoy;
    private static final int COLOR_GIRL = R.attr.colorGirl;
    private static final int COLOR_COMMON = R.attr.selectedItemColor;
    private static final int COLOR_UNSELECTED_COMMON = R.attr.colorUnselected;

    private final Activity activity;
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;
    private final ContentResolver contentResolver;
    private final File filesDir;
    /**
     * When true, `setGender` tints both selectors with `COLOR_COMMON` instead of the boy and girl
     * colours.
     */
    private final boolean isForTutorial;

    // views
    private final ImageView ivSelectBoy;
    private final ImageView ivSelectGirl;
    private final EditText nameEditText;
    private final TextInputLayout nameInputLayout;
    private final EditText profileBirthday;
    private final TextInputLayout profileBirthdayInputLayout;
    private final CircleImageView avatarImageView;

    /**
     * Set only by `disableEditor`. While true, `bind` attaches no input listeners and
     * `configureFields` skips the cursor step.
     */
    private boolean editorDisabled = false;

    /**
     * Edited in place by every handler and persisted by `save`; `updateBaby` swaps it.
     * `babyAccount` is rebuilt on each `bind`, so it always wraps the current `baby`.
     */
    public Baby baby;
    public BabyAccount babyAccount;

    /**
     * Stores its arguments and looks up the views; no listener is attached until `bind`.
     */
    public BabyEditController(@NonNull Activity activity,
                              @NonNull DataRepository dataRepository,
                              @NonNull BreastFeedingSettings breastFeedingSettings,
                              @NonNull ContentResolver contentResolver,
                              @NonNull File filesDir,
                              @NonNull Baby baby,
                              @NonNull View root,
                              boolean isForTutorial) {
        this.activity = activity;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.contentResolver = contentResolver;
        this.filesDir = filesDir;
        this.baby = baby;
        this.isForTutorial = isForTutorial;
        // views
        ivSelectBoy = root.findViewById(R.id.ivSelectBoy);
        ivSelectGirl = root.findViewById(R.id.ivSelectGirl);
        nameEditText = root.findViewById(R.id.baby_name);
        nameInputLayout = root.findViewById(R.id.baby_name_input);
        profileBirthday = root.findViewById(R.id.profile_birthday);
        profileBirthdayInputLayout = root.findViewById(R.id.birthday_input);
        avatarImageView = root.findViewById(R.id.avatarImageView);
    }

    /**
     * Animator rotation targets absolute angles, so a view left at 360 would not move on a second
     * `rotation(360)`. Putting it back at 0 lets the next full-turn animation spin again.
     */
    public static void resetRotation(ImageView imageView) {
        imageView.setRotation(EMPTY_CYCLE);
    }

    // Entry points used by the listener classes
    public static void dispatchPhotoOptionSelected(BabyEditController controller, DialogInterface dialog, int which) {
        controller.onPhotoOptionSelected(dialog, which);
    }

    public static void dispatchBoySelected(BabyEditController controller, View view) {
        controller.onBoySelected(view);
    }

    public static void dispatchAvatarClicked(BabyEditController controller, View view) {
        controller.onAvatarClicked(view);
    }

    public static void dispatchGirlSelected(BabyEditController controller, View view) {
        controller.onGirlSelected(view);
    }

    public static boolean dispatchBirthdayTouch(BabyEditController controller, View view, MotionEvent event) {
        return controller.onBirthdayTouch(view, event);
    }

    public static void dispatchBirthdayCleared(BabyEditController controller, DialogInterface dialog, int which) {
        controller.onBirthdayCleared(dialog, which);
    }

    /**
     * Fixed name in `filesDir`, so only one picked photo is pending at a time and a new pick
     * replaces it.
     */
    private File getTempFile() {
        return new File(filesDir, "photo_temp");
    }

    /**
     * Reacts only to `RESULT_OK` with request code 106, the code `startPhotoPicker` sends. A
     * cancelled pick or any other request leaves the photo unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 106) {
                if (data != null) {
                    try {
                        // Decodes the returned Uri through `AppUtils.bitmapFromFile` with 300 and
                        // 300 as size arguments; a null result shows the generic error.
                        Bitmap bitmap = AppUtils.bitmapFromFile(contentResolver, data.getData(), 300, 300);
                        if (bitmap != null) {
                            saveBitmapToTempFile(bitmap);
                            // The photo points at the temp path until `save` renames the file to
                            // `photo_<id>`.
                            baby.photo = getTempFile().getAbsolutePath();
                            updatePhoto();
                        } else {
                            // The snackbar is anchored to the avatar view; if building or showing
                            // it throws, a toast shows the same text.
                            try {
                                UIUtils.makeSnackbar(avatarImageView, activity.getString(R.string.error_generic), Snackbar.LENGTH_SHORT).show();
                            } catch (Exception ex) {
                                UIUtils.makeToast(activity, activity.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from decoding or saving is logged and reported through
                        // `error` as not retryable and not cancelable.
                        Logger.e(e);
                        error(activity.getString(R.string.error_generic), false, false);
                    }
                } else {
                    try {
                        UIUtils.makeSnackbar(avatarImageView, activity.getString(R.string.error_generic), Snackbar.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        UIUtils.makeToast(activity, activity.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void onBoySelected(View view) {
        setGender(Gender.MALE);
    }

    private void onGirlSelected(View view) {
        setGender(Gender.FEMALE);
    }

    /**
     * Opens the date dialog only on `ACTION_UP`, but returns true for every event, so the
     * non-focusable field never takes typed input.
     */
    private boolean onBirthdayTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setBirthdayDialog();
        }
        return true;
    }

    /**
     * `which` is the index in the array built by `onAvatarClicked`: 0 opens the photo picker, 1
     * assigns a random colour string as the photo.
     */
    private void onPhotoOptionSelected(DialogInterface dialog, int which) {
        if (which == 0) {
            startPhotoPicker();
        } else if (which == 1) {

            String newColor = RandomColor.getString();

            //set random color
            if (baby.isColorPhoto()) {
                //if image already color - compare to same
                while (newColor.equals(baby.photo)) {
                    newColor = RandomColor.getString();
                }
            }

            baby.photo = newColor;

            updatePhoto();
        }
    }

    /**
     * Wired to the neutral button of the date dialog. It clears the stored date and shows the "not
     * set" text.
     */
    private void onBirthdayCleared(DialogInterface dialog, int which) {
        baby.birthday = null;
        profileBirthday.setText(R.string.baby_birthday_not_set);
        dialog.dismiss();
    }

    /**
     * Refreshes `babyAccount` from `baby` and then draws its icon into the avatar view.
     */
    public final void updatePhoto() {
        babyAccount.update();
        babyAccount.applyAccountIcon(avatarImageView);
    }

    /**
     * Deletes any old temp file, then writes the bitmap as JPEG at quality 80. A write failure is
     * reported through `error`.
     */
    private void saveBitmapToTempFile(@NonNull Bitmap bitmap) {
        try {
            File file = getTempFile();
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            error(activity.getString(R.string.error_generic), false, false);
        }
    }

    /**
     * Rotates the view to the absolute angle `rotation` over 700 ms. On each frame it blends the
     * tint from the colour of `startColorAttr` to `color` by the animated fraction; at fraction
     * 0.5 the tint is the ARGB midpoint of the two.
     */
    private void setAnimatedColor(@NonNull ImageView imageView,
                                  int rotation,
                                  @ColorInt int color,
                                  int startColorAttr) {
        imageView.animate()
                .rotation(rotation)
                .setDuration(700)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(new IdRunnable(imageView, 5))
                .setUpdateListener(animation -> {
                    float factor = animation.getAnimatedFraction();
                    // The start colour is resolved from the theme again on every frame.
                    int startColor = UIUtils.colorFromAttrs(activity, startColorAttr);
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    int currentColor = (int) evaluator.evaluate(factor, startColor, color);
                    AppUtils.color(imageView.getDrawable(), currentColor);
                })
                .start();
    }

    /**
     * Builds a two-item menu whose second label depends on whether the photo is a colour. The
     * item's index is passed on to `onPhotoOptionSelected`.
     */
    private void onAvatarClicked(View view) {
        String[] actions = new String[]{
                activity.getString(R.string.avatar_choose_photo),
                baby.isColorPhoto()
                        ? activity.getString(R.string.avatar_change_color)
                        : activity.getString(R.string.avatar_use_color)
        };
        new AlertDialog.Builder(activity)
                .setItems(actions, new BabyEditDialogClickListener(this, 0))
                .show();
    }

    /**
     * The picker opens on the stored birthday, or on today when none is set. The callback reuses
     * the same `Calendar`, so it replaces only year, month and day and keeps the time of day from
     * that date.
     */
    private void setBirthdayDialog() {
        Calendar calendar = Calendar.getInstance();
        Date date = baby.birthday;
        if (date != null) {
            calendar.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity,
                (DatePicker view, int y, int m, int d) -> {
                    calendar.set(Calendar.YEAR, y);
                    calendar.set(Calendar.MONTH, m);
                    // `DatePicker` months are zero-based, like `Calendar.MONTH`, so `m` is passed
                    // through unchanged.
                    calendar.set(Calendar.DATE, d);
                    profileBirthday.setText(DateUtils.dateFormat(activity, calendar.getTime()));
                    baby.birthday = calendar.getTime();
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        // The neutral button clears the birthday through `BabyEditDialogClickListener`.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                activity.getString(R.string.baby_birthday_clear),
                new BabyEditDialogClickListener(this, 1));
        dialog.show();
    }

    /**
     * Tapping the gender already chosen clears it and spins its icon back. Tapping the other
     * gender selects it and spins it to 360 toward its colour. The previously chosen icon spins to
     * -360 and goes back to unselected. For example, with FEMALE stored, tapping boy sends the boy
     * icon to 360, sends the girl icon to -360, and stores MALE. With no gender stored, the other
     * icon is only animated to angle 0 with the unselected colour.
     */
    private void setGender(@NonNull Gender gender) {
        int colorBoy = isForTutorial ? COLOR_COMMON : COLOR_BOY;
        int colorGirl = isForTutorial ? COLOR_COMMON : COLOR_GIRL;
        if (gender == Gender.MALE) {
            if (baby.gender == Gender.MALE) {
                setAnimatedColor(ivSelectBoy, -FULL_CYCLE, UIUtils.colorFromAttrs(activity, COLOR_UNSELECTED), COLOR_UNSELECTED);
                baby.gender = null;
            } else {
                setAnimatedColor(ivSelectBoy, FULL_CYCLE, UIUtils.colorFromAttrs(activity, colorBoy), COLOR_UNSELECTED);
                if (baby.gender == Gender.FEMALE) {
                    setAnimatedColor(ivSelectGirl, -FULL_CYCLE, UIUtils.colorFromAttrs(activity, COLOR_UNSELECTED), COLOR_UNSELECTED);
                } else {
                    setAnimatedColor(ivSelectGirl, EMPTY_CYCLE, UIUtils.colorFromAttrs(activity, COLOR_UNSELECTED_COMMON), COLOR_UNSELECTED_COMMON);

                }
                baby.gender = Gender.MALE;
            }
        } else if (gender == Gender.FEMALE) {
            if (baby.gender == Gender.FEMALE) {
                setAnimatedColor(ivSelectGirl, -FULL_CYCLE, UIUtils.colorFromAttrs(activity, COLOR_UNSELECTED), COLOR_UNSELECTED);
                baby.gender = null;
            } else {
                setAnimatedColor(ivSelectGirl, FULL_CYCLE, UIUtils.colorFromAttrs(activity, colorGirl), COLOR_UNSELECTED);
                if (baby.gender == Gender.MALE) {
                    setAnimatedColor(ivSelectBoy, -FULL_CYCLE, UIUtils.colorFromAttrs(activity, COLOR_UNSELECTED), COLOR_UNSELECTED);
                } else {
                    setAnimatedColor(ivSelectBoy, EMPTY_CYCLE, UIUtils.colorFromAttrs(activity, COLOR_UNSELECTED_COMMON), COLOR_UNSELECTED_COMMON);
                }
                baby.gender = Gender.FEMALE;
            }
        }
    }

    public void startPhotoPicker() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(i, ""), 106);
    }

    /**
     * Replaces the edited baby, then rebinds and refills the views in that order, because
     * `configureFields` uses the new `babyAccount`.
     */
    public void updateBaby(Baby baby) {
        this.baby = baby;
        bind();
        configureFields();
    }

    /**
     * Creates a new `BabyAccount` for the current baby on every call.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bind() {
        babyAccount = new BabyAccount(baby);

        if (!editorDisabled) {
            ivSelectBoy.setOnClickListener(new BabyEditClickListener(this, 0));
            ivSelectGirl.setOnClickListener(new BabyEditClickListener(this, 1));
            // Removing the same watcher instance before adding it stops repeated `bind` calls from
            // stacking duplicate watchers.
            nameEditText.removeTextChangedListener(babyNameWatcher);
            nameEditText.addTextChangedListener(babyNameWatcher);
            nameEditText.setSelection(nameEditText.getText().length());
            // The birthday field is neither clickable nor focusable, so it opens the date dialog
            // only through the touch listener.
            profileBirthday.setClickable(false);
            profileBirthday.setFocusable(false);
            profileBirthday.setOnTouchListener(new DelegatingTouchListener(this, 0));
            avatarImageView.setOnClickListener(new BabyEditClickListener(this, 2));
        }
        updatePhoto();

    }

    /**
     * Only a baby that is not new gets its name, birthday and gender copied into the views; a new
     * baby keeps the layout defaults. Gender icons are tinted directly with the boy and girl
     * colours and no animation, whatever `isForTutorial` says.
     */
    public void configureFields() {

        if (!baby.isNew()) {

            nameEditText.setText(baby.name);

            if (baby.birthday != null) {
                profileBirthday.setText(DateUtils.dateFormat(activity, baby.birthday));
            } else {
                profileBirthday.setText(R.string.baby_birthday_not_set);
            }

            // Correct name cursor position
            if (!editorDisabled) {
                // The hint animation is off only while the cursor moves and is turned back on
                // right after.
                nameInputLayout.setHintAnimationEnabled(false);
                nameEditText.setSelection(nameEditText.getText().length());
                nameInputLayout.setHintAnimationEnabled(true);
            }

            if (baby.gender != null) {
                if (baby.gender == Gender.MALE) {
                    AppUtils.color(ivSelectBoy, COLOR_BOY);
                } else if (baby.gender == Gender.FEMALE) {
                    AppUtils.color(ivSelectGirl, COLOR_GIRL);
                }
            }
        }
        updatePhoto();
    }

    /**
     * Deletes the pending temp photo, discarding a pick that was never saved. `save` renames that
     * file, so a saved photo survives this call.
     */
    public void unbind() {
        File temp = getTempFile();
        if (temp.exists()) {
            temp.delete();
        }
    }

    /**
     * Created with the controller so that `bind` can remove and re-add this same instance.
     */
    private final TextWatcher babyNameWatcher = new DelegatingTextWatcher(this, 0);

    /**
     * The only rule is a non-empty name; a name made of spaces passes. A failure puts the message
     * on the name field.
     */
    public boolean validate() {
        String error = null;
        if (nameEditText.getText().toString().isEmpty()) {
            error = activity.getString(R.string.baby_name_empty_error);
        }
        if (error != null) {
            nameEditText.setError(error);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Persists the baby, copies the typed name into it, and moves a pending temp photo to
     * `photo_<id>`, using `baby.id` as read after the first `saveBaby`. Any old file of that name
     * is removed first. The second `saveBaby` runs only when a temp photo exists. Last, it makes
     * this baby current and stores the new baby count.
     */
    public void save() {
        dataRepository.saveBaby(baby, false);
        baby.name = nameEditText.getText().toString();
        if (getTempFile().exists()) {
            File photo = new File(filesDir, "photo_" + baby.id);
            if (photo.exists()) {
                photo.delete();
            }
            getTempFile().renameTo(photo);
            baby.photo = photo.getAbsolutePath();
            dataRepository.saveBaby(baby, false);
        }

        breastFeedingSettings.setCurrentBabyId(baby.id);
        breastFeedingSettings.setNumberOfBabies((int) dataRepository.getNumberOfBabies());
    }

    public boolean isNew() {
        return baby.isNew();
    }

    /**
     * Removes the baby. If it was the current one, the current id moves to `getFirstBabyId()`. Its
     * `photo_<id>` file is deleted, and the stored count and shared flag are refreshed.
     */
    public void delete() {
        dataRepository.deleteBaby(baby, false);
        if (breastFeedingSettings.getCurrentBabyId() == baby.id) {
            breastFeedingSettings.setCurrentBabyId(dataRepository.getFirstBabyId());
        }

        // Remove photo files (if exists)
        File photo = new File(activity.getFilesDir(), "photo_" + baby.id);
        if (photo.exists()) {
            photo.delete();
        }

        breastFeedingSettings.setNumberOfBabies((int) dataRepository.getNumberOfBabies());
        breastFeedingSettings.setHasSharedBabies(dataRepository.isBabiesAreShared());
    }

    public void hideBirthdayField() {
        profileBirthdayInputLayout.setVisibility(View.GONE);
    }

    /**
     * Makes the form read-only. The null key listener blocks typing, the transparent tint hides
     * the underlines, and the hints and errors take `secondaryTintColor`. `bind` reads the flag
     * only when it runs, so call this first; listeners attached by an earlier `bind` stay in
     * place.
     */
    public void disableEditor() {
        editorDisabled = true;
        nameInputLayout.setClickable(false);
        nameInputLayout.setFocusable(false);
        nameEditText.setClickable(false);
        nameEditText.setFocusable(false);
        nameEditText.setCursorVisible(false);
        nameEditText.setKeyListener(null);

        profileBirthday.setClickable(false);
        profileBirthday.setFocusable(false);
        profileBirthday.setOnClickListener(null);

        ColorStateList transparentTint = ColorStateList.valueOf(activity.getResources().getColor(android.R.color.transparent));
        ViewCompat.setBackgroundTintList(nameEditText, transparentTint);
        ViewCompat.setBackgroundTintList(profileBirthday, transparentTint);

        int colorStateList = UIUtils.colorFromAttrs(activity, R.attr.secondaryTintColor);
        ColorStateList stateList = ColorStateList.valueOf(colorStateList);
        nameInputLayout.setErrorTextColor(stateList);
        nameInputLayout.setHintTextColor(stateList);
        nameInputLayout.setDefaultHintTextColor(stateList);

        profileBirthdayInputLayout.setErrorTextColor(stateList);
        profileBirthdayInputLayout.setHintTextColor(stateList);
        profileBirthdayInputLayout.setDefaultHintTextColor(stateList);
    }

    /**
     * Sends the message to `AppUtils.error` anchored on the avatar view, with an `IdRunnable`
     * built on this controller.
     */
    public void error(@NonNull String errorText, boolean isRetry, boolean isCancelable) {
        AppUtils.error(activity, avatarImageView, errorText, isRetry, isCancelable, new IdRunnable(this, 6));
    }
}
