/*
 * Runs a feeding timer as a foreground service. onStart records the start time, the source button,
 * the time limit and the screen-on setting, then posts a one-second runnable. That runnable
 * recomputes elapsed seconds from the clock, refreshes the ongoing notification and broadcasts the
 * formatted time. Other components pause, resume or request a refresh through the receiver
 * registered in onCreate, and the pause flag is mirrored into shared preferences. When the service
 * is destroyed it schedules a reminder alarm, then either saves the feed or opens a dialog to
 * finish it, and broadcasts a stop message.
 */
package com.meldaro.kids.breastfeeding;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.meldaro.kids.breastfeeding.alarm.AlarmReceiver;
import com.meldaro.kids.breastfeeding.db.FeedDAO;
import com.meldaro.kids.breastfeeding.dialogs.Dialogs;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.utils.AppUtils;
import com.meldaro.kids.breastfeeding.utils.Config;
import com.meldaro.kids.breastfeeding.utils.DateUtils;
import com.meldaro.kids.breastfeeding.utils.L;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.acra.ACRA;
import org.acra.ErrorReporter;

public class TimeUpdaterService extends Service {

	public static final String BROADCAST_ACTION = "com.meldaro.breasfeeding.updatebuttons";
	public static final String CHANGE_TIME_UPDATE_SERVICE_STATE = "com.meldaro.breasfeeding.changetimeupdateservicestate";

	private static final int NOTIFICATION_ID = 1234;
	private static final int TIMEOUT_NOTIFICATION_ID = 12345;

	public static final int ALARM_NOTIFICATION_ID = 12346;

	/**
	 * RUN lets the tick advance the counter, PAUSE freezes it at pastCounter, and STOP is set only
	 * from onDestroy.
	 */
	enum State {
		RUN, PAUSE, STOP
	}

	private Handler handler;
	private NotificationManager notificationManager;
	private PowerManager.WakeLock mWakeLock;

	/**
	 * counter is elapsed seconds; limit is in seconds and defaults to 30 minutes until onStart
	 * reads the preference.
	 */
	private int counter = 0;
	private int limit = 30 * 60;
	private Date startDate;
	/**
	 * intermediateDate is the moment of the last start or resume, and pastCounter holds the
	 * seconds accumulated before the last pause.
	 */
	private Date intermediateDate;
	private int pastCounter = 0;
	private int babyId;

	private State state = State.RUN;

	private boolean needLock = false;
	private ButtonType source;
	private Calendar calendar;

	/**
	 * Fixed once per instance, so the notification timestamp stays the same across every update.
	 */
	private long when = System.currentTimeMillis();

	/**
	 * Both formatters render a Calendar cleared to the epoch plus counter seconds, so 125 seconds
	 * prints as "02:05".
	 */
	private final SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
	private final SimpleDateFormat formatterWithHour = new SimpleDateFormat("h:mm:ss");

	private final BroadcastReceiver changeStateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Notify takes precedence over Paused, and an intent with neither extra resumes
				// the timer.
				boolean isPaused = intent.getBooleanExtra("Paused", false);
				boolean isNotify = intent.getBooleanExtra("Notify", false);
				if (isNotify) {
					showNotificationAndSendBroadcast();
				} else if (isPaused) {
					setState(State.PAUSE);
				} else {
					setState(State.RUN);
				}
			}
		}
	};

	/**
	 * Only a real change acts. On RUN, intermediateDate restarts from now, and any pending tick is
	 * removed before posting, so a single tick chain runs. On PAUSE, the counter is snapshotted
	 * into pastCounter, and the tick stops rescheduling because it checks state. STOP returns
	 * before showNotification, because onDestroy has already cleared notificationManager when it
	 * sets STOP.
	 */
	private void setState(State newState) {
		if (state != newState) {
			state = newState;
			if (newState == State.RUN) {
				intermediateDate = Calendar.getInstance().getTime();
				handler.removeCallbacks(sendBroadcast);
				handler.post(sendBroadcast);
				savePauseState(false);
			} else if (newState == State.PAUSE) {
				pastCounter = counter;
				savePauseState(true);
			} else {
				savePauseState(false);
				return;
			}
			showNotification(counter / 60, true);
		}
	}

	private void savePauseState(boolean isPaused) {
		getPreferences().edit().putBoolean(getString(R.string.key_service_paused), isPaused).commit();
	}

	public State getState() {
		return state;
	}

	private final Runnable sendBroadcast = new Runnable() {

		@Override
		public void run() {
			if (state == State.RUN) {
				// Derived from the clock rather than incremented, so late ticks do not drift. With
				// pastCounter 90 and a resume 15.4 s ago, the division truncates to 15, giving
				// 105.
				counter = pastCounter + Math.round((Calendar.getInstance().getTime().getTime() - intermediateDate.getTime()) / 1000L);
				showNotificationAndSendBroadcast();
				handler.postDelayed(this, 1000L);
			}
		}
	};

	public void showNotificationAndSendBroadcast() {
		// At the limit the counter is clamped and a separate auto-cancel notification with its own
		// ID is posted. stopSelf then leads onDestroy to record a feed whose duration equals the
		// limit.
		if (counter >= limit) {
			counter = limit;
			String bigContent = getString(R.string.status_bar_limit_reached_summary);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(TimeUpdaterService.this)
					.setOnlyAlertOnce(true)
					.setTicker(getString(R.string.status_bar_limit_reached))
					.setAutoCancel(true)
					.setColor(getNotificationColor())
					.setSmallIcon(source.notificationIconId)
					.setContentTitle(getString(R.string.status_bar_limit_reached))
					.setStyle(new NotificationCompat.BigTextStyle().bigText(bigContent))
					.setContentIntent(getNotificationIntent())
					.setContentText(bigContent);

			notificationManager.notify(TIMEOUT_NOTIFICATION_ID, builder.build());
			stopSelf();
		} else {
			// The ongoing notification shows whole minutes, so it is redrawn only on every tenth
			// second.
			if (counter % 10 == 0) {
				showNotification(counter / 60, true);
			}

			// Relies on calendar and source having been set by onStart.
			calendar.clear();
			calendar.add(Calendar.SECOND, counter);

			Intent intentBR = new Intent(BROADCAST_ACTION);
			// Up to 3600 seconds the time shows as minutes and seconds; beyond that an hour field
			// is added.
			intentBR.putExtra("counter", counter <= 3600 ? formatter.format(calendar.getTime()) : formatterWithHour.format(calendar.getTime()));
			intentBR.putExtra("source", source);

			sendBroadcast(intentBR);
		}
	}

	/**
	 * Binding is not supported; the service is only started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		handler = new Handler();

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A full wake lock keeps the screen on; it is acquired only in onStart when the screen-off
		// preference is set.
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

		registerReceiver(changeStateReceiver, new IntentFilter(CHANGE_TIME_UPDATE_SERVICE_STATE));
	}

	@Override
	public void onDestroy() {
		// The tick is removed first. notificationManager is nulled before setState(STOP), which is
		// why that branch skips the notification. The alarm is scheduled while counter and
		// startDate still hold the finished feed.
		handler.removeCallbacks(sendBroadcast);
		if (needLock) {
			mWakeLock.release();
		}
		handler = null;
		mWakeLock = null;
		stopForeground(true);
		notificationManager = null;
		setState(State.STOP);

		scheduleAlarm();

		try {
			unregisterReceiver(changeStateReceiver);
		} catch (Exception ignored) {}

		try {
			SharedPreferences preferences = getPreferences();

			// this is widget ?
			boolean fromWidget = preferences.getBoolean("stopped_from_widget", false);
			if (fromWidget) {
				// The widget flag is consumed here, so the next stop does not inherit it.
				preferences.edit().putBoolean("stopped_from_widget", false).commit();
			}

			// has more babies ?
			boolean hasMoreBabies = preferences.getInt(getString(R.string.key_number_of_babies), 1) > 1;

			// track feed if we have source
			if (source != null) {
				AppUtils.track(this, "feed", "add_feed", source.toString());
			}

			// A bottle feed always asks for a volume. Other sources ask for a baby only when
			// stopped from the widget with several babies; otherwise the feed is saved for the
			// current baby id.
			if (source == ButtonType.BOTTLE) {
				Dialogs.showInputVolumeDialog(this, source, counter, fromWidget && hasMoreBabies);
			} else if (source != null) {
				if (fromWidget && hasMoreBabies) {
					Dialogs.showSelectBabyDialog(this, source, counter);
				} else {
					// create feed
					FeedDAO dao = new FeedDAO(this);
					dao.createFeed(startDate, counter, source, 0.0F, 0.0F, false, getCurrentBabyId(), null);
				}
			}
		} catch (Exception e) {
			// Failures are reported silently, and the stop broadcast below is still sent.
			e.printStackTrace();
			ErrorReporter reporter = ACRA.getErrorReporter();
			reporter.putCustomData("custom", "Error creating feed: " + source + ", counter = " + counter + ", startDate = " + startDate);
			reporter.handleSilentException(e);
		}

		sendStopBroadcast();
	}

	private void scheduleAlarm() {
		// schedule reminder if enabled
		int checked = getPreferences().getInt(getString(R.string.key_reminder), 0);
		if (checked != 0) {
			// The reminder preference is in minutes, so 120 becomes 7,200,000 ms.
			int offset = checked * 60 * 1000;
			scheduleNotification(offset);
		}
	}

	private void scheduleNotification(int delay) {
		// adjust millis
		String interval = getPreferences().getString(getString(R.string.key_interval), "beg_beg");
		boolean fromStart = "beg_beg".equals(interval);
		// With "beg_beg" the reminder counts from the feed start, so elapsed time is subtracted.
		// For a 120-minute reminder after a 1200-second feed, 7,200,000 − 1,200,000 = 6,000,000 ms
		// from now. Any other setting counts from now.
		delay = delay - (fromStart ? counter * 1000 : 0);

		long futureInMillis = System.currentTimeMillis() + delay;
		L.e("!!! " + delay);
		// No alarm is set when the delay is not positive or the timer never started.
		if (delay > 0 && startDate != null) {
			Calendar calendar = Calendar.getInstance();
			// The reminder text shows the feed's start or end time, matching the interval setting.
			calendar.setTimeInMillis(fromStart ? startDate.getTime() : startDate.getTime() + counter * 1000L);
			String timeFormat = DateUtils.timeFormat(calendar.getTime());

			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			// setExact is used from KitKat on, since plain set may be deferred there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, getAlarmIntent(timeFormat));
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, getAlarmIntent(timeFormat));
			}
		}
	}

	private PendingIntent getAlarmIntent(String reminderTime) {
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.putExtra("reminder_time", reminderTime);
		// Intent matching ignores extras, so cancelAlarm's getAlarmIntent(null) finds this same
		// alarm. FLAG_UPDATE_CURRENT replaces the stored reminder time.
		return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private int getCurrentBabyId() {
		return getPreferences().getInt(getString(R.string.key_current_baby_id), 0);
	}

	private void sendStopBroadcast() {
		Intent intentBR = new Intent(BROADCAST_ACTION);
		intentBR.putExtra("stop", true);
		intentBR.putExtra("source", source);
		intentBR.putExtra("startDate", startDate);
		sendBroadcast(intentBR);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The baby id is saved before stopSelf so that onDestroy records the feed against it.
		if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("stop_service", false)) {
			babyId = intent.getIntExtra("baby_id", 0);
			getPreferences().edit().putInt(getString(R.string.key_current_baby_id), babyId).commit();
			stopSelf();
			return START_STICKY;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * The default onStartCommand calls this for normal starts. The counter restarts at zero each
	 * time.
	 */
	@Override
	public void onStart(Intent intent, int startid) {
		counter = 0;
		if (intent != null && intent.getExtras() != null) {
			calendar = Calendar.getInstance();
			startDate = calendar.getTime();
			intermediateDate = calendar.getTime();
			handler.removeCallbacks(sendBroadcast);

			source = (ButtonType) intent.getExtras().getSerializable("source");

			if (source != null) {
				// A "stop" extra only broadcasts the stop message and does not start the timer.
				if (intent.getExtras().getBoolean("stop", false)) {
					sendStopBroadcast();
				} else {
					// The maximum feed time preference is in minutes and defaults to 60.
					limit = getPreferences().getInt(getString(R.string.key_max_feed_time), 60) * 60;

					needLock = getPreferences().getBoolean(getString(R.string.key_screenoff), false);
					// The isHeld check avoids a second acquire of the same lock on repeated
					// starts.
					if (needLock && !mWakeLock.isHeld()) {
						mWakeLock.acquire();
					}

					Intent intentBR = new Intent(BROADCAST_ACTION);
					intentBR.putExtra("start", true);
					intentBR.putExtra("source", source);
					sendBroadcast(intentBR);

					handler.post(sendBroadcast);

					// The first notification promotes the service to the foreground; later updates
					// reuse the same ID through notify.
					showNotification(0, false);

					// Starting a feed clears any pending reminder alarm and any reminder already
					// shown.
					cancelAlarm();
				}
			}
		}
	}

	private void cancelAlarm() {
		// remove alarm
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(getAlarmIntent(null));

		// remove reminder if exists
		notificationManager.cancel(ALARM_NOTIFICATION_ID);
	}

	private SharedPreferences getPreferences() {
		return Config.getSharedPreferences(this);
	}

	@SuppressWarnings("deprecation")
	private void showNotification(int tickerTime, boolean update) {
		CharSequence bigTitle;
		if (getState() == State.PAUSE) {
			bigTitle = getString(R.string.status_bar_pause_feeding);
		} else {
			bigTitle = getString(R.string.status_bar_in_progress);
		}
		CharSequence bigContent = getContentText(tickerTime);

		CharSequence shortTitle = getString(R.string.status_bar_start_feeding);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setOnlyAlertOnce(true)
				.setTicker(shortTitle)
				.setWhen(when)
				.setColor(getNotificationColor())
				.setSmallIcon(source.notificationIconId)
				.setContentTitle(bigTitle)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(bigContent))
				.setContentIntent(getNotificationIntent())
				.setContentText(bigContent);

		if (update) {
			notificationManager.notify(NOTIFICATION_ID, builder.build());
		} else {
			startForeground(NOTIFICATION_ID, builder.build());
		}

	}

	protected String getContentText(int tickerTime) {
		// Zero and one use the singular unit; larger values use the plural.
		return getString(R.string.status_bar_duration) + ": " + tickerTime + " " + (tickerTime > 1 ? getString(R.string.status_bar_mins) : getString(R.string.status_bar_min));
	}

	private PendingIntent getNotificationIntent() {
		Intent intent = new Intent(TimeUpdaterService.this, BreastFeedingActivity.class);
		// SINGLE_TOP reuses the activity when it is already on top instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		return PendingIntent.getActivity(TimeUpdaterService.this, 0, intent, 0);
	}

	private int getNotificationColor() {
		return getResources().getColor(getNotificationColorID());
	}

	/**
	 * Bottle maps to orange and right to blue; every other source, including null, maps to red.
	 */
	private int getNotificationColorID() {
		if (source == ButtonType.BOTTLE) {
			return R.color.notification_orange;
		}
		if (source == ButtonType.RIGHT) {
			return R.color.notification_blue;
		}
		return R.color.notification_red;
	}
}
