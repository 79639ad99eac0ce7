/*
 * Full-screen alarm screen shown for one or more due reminders. onCreate injects dependencies,
 * reads the reminder ids and time from the launching intent, resolves them through DataRepository,
 * and then either fills the single-reminder view with its type, sound and baby profile or shows a
 * count with the default sound, vibrating if enabled. A Handler drives the timing: after 500 ms it
 * sets canFinish, and after three minutes it silences and closes the screen. Sound and vibration
 * stop through stopAlarming, which is reached from the volume keys, the timeout, the open-app
 * control and any onStop once canFinish is set. A finish_alarm broadcast, the Home hint or opening
 * the app finish the activity.
 */
package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.components.FlavorCustomizerManager;
import com.meldaro.kids.breastfeeding.entities.accounts.BabyAccount;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.components.AlarmControlView;
import com.meldaro.kids.breastfeeding.features.reminders.sound.SoundType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.library.common.utils.LocaleUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AlarmActivity extends AppCompatActivity {

  /**
   * Message codes read by handler: STOP_ALARM ends the alarm, CAN_FINISH_ALARM sets canFinish, and
   * ANIMATE_PILL gets no handling of its own.
   */
  public static final int STOP_ALARM = 123;
  public static final int CAN_FINISH_ALARM = 124;
  public static final int ANIMATE_PILL = 144;

  @Inject BreastFeedingCache breastFeedingCache;
  @Inject BreastFeedingSettings breastFeedingSettings;
  @Inject BreastFeedingThemeManager breastFeedingThemeManager;
  @Inject DataRepository dataRepository;

  /**
   * Reminders resolved from the intent; the list size picks the single or multiple layout in
   * initializeReminders and decides whether openApp cancels a notification.
   */
  private final List<Reminder> reminders = new ArrayList<>();
  /**
   * Distinct baby profiles of those reminders, filled in addEventsToList; handleIntent clears
   * reminders but not this list.
   */
  private final List<Baby> profiles = new ArrayList<>();

  private String stringTime;
  private TextView timeView;
  private TextView medicineView;

  private MediaPlayer player;
  /**
   * Becomes true 500 ms after onCreate or at the first onStop; while it is false, onStop does not
   * silence the alarm.
   */
  public boolean canFinish = false;

  /**
   * Messages other than the two handled codes, including ANIMATE_PILL while canFinish is false,
   * fall through to the base Handler, which does nothing with them.
   */
  @SuppressLint("HandlerLeak") private final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == CAN_FINISH_ALARM) {
        canFinish = true;
      } else if (msg.what != STOP_ALARM) {
        if (msg.what != ANIMATE_PILL || !AlarmActivity.this.canFinish) {
          super.handleMessage(msg);
        }
      } else {
        stopAlarming();
        finish();
      }
    }
  };

  /**
   * Parses a comma-separated id list such as "4,7". Integer.parseInt throws NumberFormatException
   * for any non-numeric piece, for example the empty first piece of ",7". Ids with no stored
   * reminder are skipped, and a baby is added to profiles only if no equal entry is already there.
   */
  private void addEventsToList(@NonNull String string) {
    Logger.logError("Alarm activity: " + string);

    String[] reminderIds = string.split(",");

    for (String reminderId : reminderIds) {
      Reminder reminder = dataRepository.getReminderById(Integer.parseInt(reminderId));
      if (reminder != null) {
        reminders.add(reminder);
        Baby currentProfile = dataRepository.getBabyById(reminder.babyId);
        if (currentProfile != null && !profiles.contains(currentProfile)) {
          profiles.add(currentProfile);
        }
      }
    }
  }

  /**
   * Returns true only when both extras are present and at least one id resolved to a stored
   * reminder; clearing first keeps a repeated call from duplicating entries.
   */
  private boolean handleIntent(Intent intent) {
    if (!reminders.isEmpty()) {
      reminders.clear();
    }
    Bundle extras = intent.getExtras();
    if (extras != null && extras.containsKey("reminder_time") && extras.containsKey("reminder_id")) {
      stringTime = extras.getString("reminder_time");
      addEventsToList(extras.getString("reminder_id"));
      return !reminders.isEmpty();
    }
    return false;
  }

  /**
   * Expects handleIntent to have filled reminders and the views to be bound; an empty list just
   * finishes.
   */
  @SuppressLint("DefaultLocale") private void initializeReminders() {
    if (reminders.isEmpty()) {
      finish();
    } else if (reminders.size() == 1) {
      Reminder reminder = reminders.get(0);
      timeView.setText(stringTime);
      medicineView.setText(getString(reminder.recordType.titleId));
      medicineView.setGravity(Gravity.CENTER);
      // Plays the reminder's own sound type, using customSoundPath as a file path for CUSTOM.
      playSound(reminder.soundType, reminder.customSoundPath);
      CircleImageView imageView = findViewById(R.id.avatar);
      TextView nameView = findViewById(R.id.account_name);
      imageView.setVisibility(View.VISIBLE);
      nameView.setVisibility(View.VISIBLE);
      // The avatar and name views are made visible even when the baby lookup returns null; in that
      // case they keep their layout defaults.
      Baby currentProfile = dataRepository.getBabyById(reminder.babyId);
      if (currentProfile != null) {
        BabyAccount account = new BabyAccount(currentProfile);
        account.update();
        account.applyAccountIcon(imageView);
        nameView.setText(currentProfile.name);
      }
    } else {
      timeView.setText(stringTime);
      // With three reminders this shows the multiple-alarm text followed by ": 3".
      medicineView.setText(String.format("%s: %d", getString(R.string.text_alarm_multiple), reminders.size()));
      medicineView.setGravity(Gravity.CENTER);
      playSound(SoundType.DEFAULT, null);
    }
    // Vibration starts whichever branch ran; stopAlarming or onDestroy stops it.
    if (breastFeedingSettings.vibrate()) {
      AppUtils.indefiniteVibrate(this);
    }
  }

  /**
   * Injection must come first because setLocale reads breastFeedingSettings and getTheme reads
   * breastFeedingThemeManager.
   */
  @Override public void onCreate(@Nullable Bundle bundle) {
    BreastFeedingApplication.appComponent.inject(this);

    LocaleUtils.setLocale(breastFeedingSettings.getLang(), this);

    super.onCreate(bundle);
    setContentView(R.layout.activity_alarm);

    // setup alarm activity window
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    // The layout is inflated again and set as content with keep-screen-on on its root; the views
    // looked up below come from this second copy.
    View view = LayoutInflater.from(this)
        .inflate(R.layout.activity_alarm, null);
    view.setKeepScreenOn(true);
    setContentView(view);

    timeView = findViewById(R.id.quantity_view);
    medicineView = findViewById(R.id.medicine_view);
    AlarmControlView alarmControlView = findViewById(R.id.alarm_control_view);
    // The control's action runs openApp.
    alarmControlView.setActionListener(this::openApp);

    // When handleIntent fails, finish() is requested but the two delayed messages below are still
    // queued; onDestroy removes them.
    if (handleIntent(getIntent())) {
      initializeReminders();
    } else {
      finish();
    }
    handler.sendEmptyMessageDelayed(STOP_ALARM,180000);  // перестаём звонить спустя 3 мин
    // Until this arrives about half a second later, an onStop only sets canFinish instead of
    // silencing the alarm.
    handler.sendEmptyMessageDelayed(CAN_FINISH_ALARM, 500);
  }

  /**
   * Releases the player and stops vibration even if stopAlarming never ran, and removes pending
   * timer messages so the handler cannot run stopAlarming or finish after destruction.
   */
  @Override public void onDestroy() {
    AppUtils.stopVibrate(this);
    if (player != null) {
      player.release();
    }
    handler.removeMessages(STOP_ALARM);
    handler.removeMessages(CAN_FINISH_ALARM);
    super.onDestroy();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Volume keys silence sound and vibration but keep the screen open; returning true consumes
    // the key, so the volume does not change.
    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
      stopAlarming();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onResume() {
    FlavorCustomizerManager.doBeforeOnResume(this);
    super.onResume();
  }

  /**
   * Silences the alarm, drops the pending timeout so it cannot fire later, closes this screen and
   * brings up the main activity, reusing an existing instance at the top through CLEAR_TOP and
   * SINGLE_TOP.
   */
  private void openApp() {
    stopAlarming();
    handler.removeMessages(STOP_ALARM);
    finish();
    Intent startIntent = new Intent(this, BreastFeedingActivity.class);
    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(startIntent);
    // Only a single reminder maps to one notification id; for babyId 2 and recordType.id 3 the id
    // is 2 * 10 + 3 + 12346 = 12369.
    if (reminders.size() == 1) {
      Reminder reminder = reminders.get(0);
      NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      assert notificationManager != null;
      // notification id of a single reminder: base id + record type id + baby id * 10
      notificationManager.cancel(reminder.babyId * 10 + reminder.recordType.id + 12346);
    }
  }

  @Override public void onStart() {
    super.onStart();
    // Registered here and unregistered in onStop, so the finish_alarm broadcast closes the screen
    // only while it is started.
    AppUtils.registerReceiver(this, finishReceiver, new IntentFilter("com.meldaro.kids.breastfeeding.finish_alarm"),false);
  }

  /**
   * An onStop that comes before canFinish is set only flips the flag and leaves the alarm
   * sounding; any later onStop silences it without finishing the activity.
   */
  @Override public void onStop() {
    super.onStop();
    unregisterReceiver(finishReceiver);
    if (!canFinish) {
      canFinish = true;
    } else {
      stopAlarming();
    }
  }

  private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      finish();
    }
  };

  /**
   * Leaving through Home or a similar user action closes the alarm, and onDestroy then releases
   * the player.
   */
  @Override public void onUserLeaveHint() {
    super.onUserLeaveHint();
    finish();
  }

  /**
   * DEFAULT and CUSTOM go through playSoundFromUri, where a null path means the device alarm
   * sound; NONE stays silent; any other type loops the bundled resource named by getFileName.
   */
  private void playSound(@NonNull SoundType type, @Nullable String soundUri) {
    switch (type) {
      case DEFAULT:
      case CUSTOM:
        if (soundUri == null) {
          playSoundFromUri(null);
        } else {
          playSoundFromUri(Uri.fromFile(new File(soundUri)));
        }
        break;
      case NONE:
        break;
      default:
        player = MediaPlayer.create(this, type.getFileName());
        player.setLooping(true);
        player.start();
    }
  }

  /**
   * A given uri that cannot be set as the source is logged, released and replaced by one retry
   * with the validated alarm sound; that retry never recurses further. Playback uses the alarm
   * stream, so it follows alarm volume, and any failure from prepare or start releases the player
   * and sets it to null.
   */
  private void playSoundFromUri(@Nullable Uri uri) {
    try {
      player = new MediaPlayer();
      if (uri == null) {
        uri = AppUtils.getValidatedAlarmSoundUri(this);
        if (uri == null) {
          // With no usable alarm sound, this returns without starting playback.
          return;
        }
        try {
          player.setDataSource(this, uri);
        } catch (IOException e) {
          return;
        }
      } else {
        try {
          player.setDataSource(this, uri);
        } catch (Exception e) {
          Logger.logError(e);
          player.release();
          playSoundFromUri(null);
          return;
        }
      }
      player.setAudioStreamType(AudioManager.STREAM_ALARM);
      player.setLooping(true);
      player.prepare();
      player.start();
    } catch (Exception exception) {
      Logger.logError(exception);
      player.release();
      player = null;
    }
  }

  /**
   * stop throws IllegalStateException in states such as idle; the finally block still resets,
   * releases and clears player, so later calls skip straight to stopping vibration.
   */
  private void stopAlarming() {
    if (player != null) {
      try {
        player.stop();
      } catch (IllegalStateException ex) {
        Logger.logError(ex);
      } finally {
        player.reset();
        player.release();
        player = null;
      }
    }
    AppUtils.stopVibrate(this);
  }

  /**
   * Applies the alarm style on top of the base theme on each call, with force set to true so its
   * attributes replace existing ones.
   */
  @Override public Resources.Theme getTheme() {
    Resources.Theme theme = super.getTheme();
    theme.applyStyle(breastFeedingThemeManager.styleForAlarmActivity(), true);
    return theme;
  }

}
