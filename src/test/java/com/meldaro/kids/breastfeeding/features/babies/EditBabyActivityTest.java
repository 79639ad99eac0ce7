package com.meldaro.kids.breastfeeding.features.babies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Gender;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * The baby editor opened as the app opens it: without extras from the babies list's "+" button,
 * with the baby under "entity" from a row of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EditBabyActivityTest {

    private static EditBabyActivity open(Baby baby) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditBabyActivity.class);
        if (baby != null) {
            intent.putExtra("entity", baby);
        }
        return Robolectric.buildActivity(EditBabyActivity.class, intent).setup().get();
    }

    private static EditText name(Activity activity) {
        return activity.findViewById(R.id.baby_name);
    }

    private static Baby stored(DataRepository repository, String name) {
        Baby baby = new Baby();
        baby.name = name;
        repository.saveBaby(baby, false);
        return baby;
    }

    private static void save(EditBabyActivity activity) {
        // Calls the menu handler directly with a fake item instead of going through a real menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit_save));
    }

    @Test
    public void addsBabyWithNameBirthdayGenderAndColour() {
        EditBabyActivity activity = open(null);
        name(activity).setText("Ann");
        activity.findViewById(R.id.ivSelectGirl).performClick();
        // the birthday field opens a date picker on touch
        EditText birthday = activity.findViewById(R.id.profile_birthday);
        long now = SystemClock.uptimeMillis();
        // The birthday field opens its picker on ACTION_UP, not on click, so a single up event is
        // enough.
        birthday.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are 0-based, so the assertions below also use Calendar.MARCH.
        picker.updateDate(2025, Calendar.MARCH, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // the avatar offers a photo or another random colour
        String colour = activity.baby.photo;
        activity.findViewById(R.id.avatarImageView).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Option 1 picks another random colour; option 0 opens the photo picker.
        Shadows.shadowOf(options.getListView()).performItemClick(1);
        save(activity);
        ShadowLooper.idleMainLooper();

        Baby saved = activity.dataRepository.getBabyById(activity.baby.id);
        assertEquals("Ann", saved.name);
        assertEquals(Gender.FEMALE, saved.gender);
        Calendar born = Calendar.getInstance();
        born.setTime(saved.birthday);
        assertEquals(2025, born.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, born.get(Calendar.MONTH));
        assertEquals(4, born.get(Calendar.DATE));
        // The field shows the date in the app's own format.
        assertEquals(DateUtils.dateFormat(activity, saved.birthday), birthday.getText().toString());
        assertTrue(saved.isColorPhoto());
        assertNotEquals(colour, saved.photo);
        // A newly saved baby becomes the current one.
        assertEquals(saved.id, activity.breastFeedingSettings.getCurrentBabyId());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void editsBaby() {
        EditBabyActivity first = open(null);
        Baby baby = stored(first.dataRepository, "Ann");
        baby.birthday = new Date(1735689600000L); // 2025-01-01, stored as a date
        first.dataRepository.saveBaby(baby, false);

        EditBabyActivity activity = open(baby);
        assertEquals("Ann", name(activity).getText().toString());
        assertEquals(DateUtils.dateFormat(activity, baby.birthday),
                ((EditText) activity.findViewById(R.id.profile_birthday)).getText().toString());
        // The action bar title shows the baby's name.
        assertEquals("Ann", activity.getSupportActionBar().getTitle());
        name(activity).setText("Anna");
        activity.findViewById(R.id.ivSelectBoy).performClick();
        save(activity);

        Baby saved = activity.dataRepository.getBabyById(baby.id);
        assertEquals("Anna", saved.name);
        assertEquals(Gender.MALE, saved.gender);
        // A birthday that is not touched is saved unchanged.
        assertEquals(baby.birthday, saved.birthday);
    }

    @Test
    public void deletesBabyWithItsRecordsAfterConfirmation() {
        EditBabyActivity first = open(null);
        DataRepository repository = first.dataRepository;
        Baby kept = stored(repository, "Ann");
        Baby baby = stored(repository, "Bob");
        Diaper diaper = new Diaper();
        diaper.babyId = baby.id;
        diaper.start = new Date();
        diaper.diaperType = Diaper.DiaperType.WET;
        repository.saveDiaper(diaper);
        long babies = repository.getNumberOfBabies();

        EditBabyActivity activity = open(baby);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is deleted before the confirmation.
        assertNotNull(repository.getBabyById(baby.id));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(repository.getBabyById(baby.id));
        // Deleting a baby also deletes its records, while other babies stay.
        assertNull(repository.getDiaperById(diaper.id));
        assertEquals("Ann", repository.getBabyById(kept.id).name);
        assertEquals(babies - 1, repository.getNumberOfBabies());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOnlyBabyCannotBeDeleted() {
        EditBabyActivity first = open(null);
        Baby baby = stored(first.dataRepository, "Ann");
        assertEquals(1, first.dataRepository.getNumberOfBabies());

        RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
        // With only one baby, the delete item is left out of the menu and the save item stays.
        open(baby).onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_edit_save));
        assertNull(menu.findItem(R.id.menu_edit_delete));
    }

    @Test
    public void emptyNameIsRefused() {
        EditBabyActivity activity = open(null);
        long babies = activity.dataRepository.getNumberOfBabies();
        // Saving without a name sets an error, keeps the editor open and stores no baby.
        save(activity);

        assertEquals(activity.getString(R.string.baby_name_empty_error), name(activity).getError().toString());
        assertFalse(activity.isFinishing());
        assertTrue(activity.baby.isNew());
        assertEquals(babies, activity.dataRepository.getNumberOfBabies());
    }

    @Test
    public void photoFromThePickerIsStoredWithTheBaby() throws Exception {
        // A small real PNG in the cache, so the picker's result points at a readable file.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditBabyActivity activity = open(null);
        name(activity).setText("Ann");
        activity.findViewById(R.id.avatarImageView).performClick();
        Shadows.shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(106, picker.requestCode);
        // The started intent wraps the image request in EXTRA_INTENT, so the GET_CONTENT intent is
        // read from there.
        Intent chosen = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, chosen.getAction());
        assertEquals("image/*", chosen.getType());
        // The result is delivered for the same intent the activity started.
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        save(activity);

        Baby saved = activity.dataRepository.getBabyById(activity.baby.id);
        assertFalse(saved.isColorPhoto());
        // The picked image is copied into the files dir as photo_<id>, and the temporary
        // photo_temp file is removed.
        File photo = new File(activity.getFilesDir(), "photo_" + saved.id);
        assertEquals(photo.getAbsolutePath(), saved.photo);
        assertTrue(photo.length() > 0);
        assertFalse(new File(activity.getFilesDir(), "photo_temp").exists());
    }
}
