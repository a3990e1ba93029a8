/*
 * Handles a prayer alarm broadcast. The intent's message is matched against the five prayer titles
 * to get an index from Fajr (0) to Isha (4), and that index picks the prayer's on/off setting and
 * its adhan from the preferences. When the alarm is active, it posts a notification and plays the
 * adhan from the app's assets. Whether or not the alarm was active, it then computes the next
 * prayer's time and hands it to SetAlarm. Each firing therefore schedules the next, and the chain
 * continues only while alarms keep firing.
 */
package com.app.ibadat.Alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.app.ibadat.R;
import com.app.ibadat.activities.PrayerAlertScreenActivity;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.helper.SetAlarm;
import com.app.ibadat.utils.Formatter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fires at a prayer's alert time: unless that prayer's alarm is off, posts the notification and
 * plays the chosen adhan; then sets the alarm of the next prayer.
 */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "prayer_alarm";
	/**
	 * Order matters here: the index found in this array also selects from the services and adhans
	 * arrays in onReceive, and it is passed on as the prayer number.
	 */
	private static final int[] MESSAGES = { R.string.fajr_prayer_times, R.string.dhuhr_prayer_times,
			R.string.asr_prayer_times, R.string.maghrib_prayer_times, R.string.isha_prayer_times };

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("alarm_message");
		int prayer = 0;
		// Compares the extra with each localized title; a message from another locale, or no
		// message at all, matches nothing.
		while (prayer < MESSAGES.length && !context.getString(MESSAGES[prayer]).equals(message))
			prayer++;
		// With no match, nothing is shown and no next alarm is set.
		if (prayer == MESSAGES.length)
			return;
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(context);
		String[] services = { prefs.getFazrAlarmService(), prefs.getDhuhrAlarmService(),
				prefs.getAsrAlarmService(), prefs.getMaghribAlarmService(), prefs.getIshaAlarmService() };
		// The stored service value must equal the activate string, ignoring case. Any other value
		// skips the sound and the notification, but not the rescheduling below.
		if (services[prayer].equalsIgnoreCase(context.getString(R.string.activate))) {
			notify(context, message, intent.getStringExtra("timeInstring"));
			String[] adhans = { prefs.getAdhanForFazr(), prefs.getAdhanForDhuhr(), prefs.getAdhanForAsr(),
					prefs.getAdhanForMaghrib(), prefs.getAdhanForIsha() };
			playAdhan(context, adhans[prayer]);
		}
		setNextAlarm(context, prefs, prayer);
	}

	private void notify(Context context, String message, String time) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android O a notification needs a channel. Creating a channel with an ID that
		// already exists leaves it unchanged, so doing it on every alarm is a no-op after the
		// first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.prayer_alert), NotificationManager.IMPORTANCE_HIGH));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else
			builder = new Notification.Builder(context);
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, PrayerAlertScreenActivity.class),
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		Notification notification = builder
				.setSmallIcon(R.drawable.app_icon).setContentTitle(message).setContentText(time)
				.setContentIntent(open).setAutoCancel(true).build();
		// The ID is the same for every prayer, so a new alert replaces any one still shown.
		manager.notify(CHANNEL_ID.hashCode(), notification);
	}

	private void playAdhan(Context context, String adhan) {
		try {
			AssetFileDescriptor sound = context.getAssets().openFd("adhan_sounds/" + adhan + ".wav");
			final MediaPlayer mediaPlayer = new MediaPlayer();
			// The asset lives inside the package, so the player reads it by descriptor, start
			// offset and length rather than by path.
			mediaPlayer.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
			sound.close();
			// The player is released only when playback completes.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			// Any failure, such as no asset file for the chosen adhan name, is only logged, so
			// onReceive still goes on to setNextAlarm.
			Log.e("AlarmReceiver", "adhan not played: " + e);
		}
	}

	/** The alarm of the prayer after this one: today's, or tomorrow's Fajr after Isha. */
	private void setNextAlarm(Context context, IslamicPortalSharedPrefrences prefs, int prayer) {
		// A custom method wins; -1 means none was chosen, and the automatic one is used instead.
		int method = prefs.getCustomPrayerCalciMethod() != -1 ? prefs.getCustomPrayerCalciMethod()
				: prefs.getAutoPrayerCalciMethod();
		// Without a method, or with a stored latitude of "0.0" (no location yet), there are no
		// times to compute, and the alarm chain stops here.
		if (method == -1 || prefs.getLastKnownLat().equalsIgnoreCase("0.0"))
			return;
		// Example: Isha is 4, so next is (4 + 1) % 5 = 0, which is Fajr, and the day moves forward
		// by one.
		int next = (prayer + 1) % 5;
		Calendar day = Calendar.getInstance();
		if (next == 0)
			day.add(Calendar.DATE, 1);
		Formatter formatter = new Formatter(context);
		// Calendar months are 0-based, hence the +1 when asking for the times.
		ArrayList<String> times = formatter.getPrayerTimeArraylist(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH),
				Double.parseDouble(prefs.getLastKnownLat()), Double.parseDouble(prefs.getLastKnownLong()), 0, method);
		// The second argument is 1 only for the next day's Fajr and 0 for a prayer later today.
		long millis = formatter.convertTimeInInteger(times.get(next), next == 0 ? 1 : 0);
		new SetAlarm(context).setAlarm(millis, times.get(next), next);
		prefs.setLastSetAlarmDate(millis);
	}
}
