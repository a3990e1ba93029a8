package com.app.ibadat.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.ibadat.Alarm.AlarmReceiver;
import com.app.ibadat.R;
import com.app.ibadat.constants.AppConstants;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;

import java.util.Calendar;

/**
 * this class is used to set alarm for prayer
 * 
 */
public class SetAlarm {

	/**
	 * Exactly one of activity and context is set, depending on which constructor ran; every use
	 * checks activity first and falls back to context.
	 */
	private Activity activity;
	private AlarmManager alarmManager;
	private Context context;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	public SetAlarm(Activity activity) {
		this.activity = activity;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);
	}

	/**
	 * Constructor to set alarm from a plain context
	 * 
	 * @param context
	 */
	public SetAlarm(Context context) {
		this.context = context;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				context);
	}

	/**
	 * Schedules a one-shot alarm for flag 0 (fajr), 1 (dhuhr), 2 (asr), 3 (maghrib) or 4 (isha),
	 * shifted by the stored alert minutes for that prayer. Any other flag leaves alertTiming null,
	 * and the call then throws NullPointerException when the alarm time is computed.
	 */
	public void setAlarm(long timeInMillis, String timeInString, int flag) {
		String[] alertTiming = null;
		PendingIntent pendingIntent = null;
		// now is used only for the log line below.
		Calendar now = Calendar.getInstance();// get current time
		Log.e("today time " + now.getTimeInMillis(), "alaram set for "
				+ timeInString);
		Intent intent;
		if (activity != null) {
			intent = new Intent(activity, AlarmReceiver.class);// getting an
																// intent
		} else {
			intent = new Intent(context, AlarmReceiver.class);// getting an
			// intent
		}
		// Extras are looked up by exact key on the receiving side, so "timeInstring" and
		// "alarm_message" must keep this spelling.
		intent.putExtra("timeInstring", timeInString);// setting timinig in
														// intent
		if (flag == 0) {// checking flag =0 for setting fazr time
			if (activity != null) {
				intent.putExtra("alarm_message", activity.getResources()
						.getString(R.string.fajr_prayer_times));// setting
																	// notification
																	// message
																	// in intent
			} else {
				intent.putExtra("alarm_message", context
						.getResources().getString(R.string.fajr_prayer_times));// setting
																			// notification
																			// message
																			// in
																			// intent
			}
			if (activity != null) {
				// Each prayer has its own request code (fajr 1, dhuhr 4, asr 5, maghrib 3, isha
				// 2), so the five PendingIntents stay distinct. Giving two prayers the same code
				// would make one prayer's alarm replace the other's. FLAG_UPDATE_CURRENT reuses
				// the existing PendingIntent for a code and replaces its extras.
				pendingIntent = PendingIntent.getBroadcast(activity, AppConstants.ALARM_REQUEST_CODE_FAZR, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);// getting activity
															// based pending
															// intent
			} else {
				pendingIntent = PendingIntent.getBroadcast(context, AppConstants.ALARM_REQUEST_CODE_FAZR, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);// getting context
															// based pending
															// intent
			}

			// Only the first space-separated token is used, and it must parse as an integer number
			// of minutes, or parseInt throws NumberFormatException.
			alertTiming = islamicPortalSharedPrefrences
					.getAlertTimingForFazr().split(" ");// getting timing of
														// alert for fazr

		} else if (flag == 1) {// checking flag=1 for setting dhuhr prayer time
			if (activity != null) {
				intent.putExtra("alarm_message", activity.getResources()
						.getString(R.string.dhuhr_prayer_times));// setting
																	// notification
																	// message
																	// in intent
			} else {
				intent.putExtra("alarm_message", context
						.getResources().getString(R.string.dhuhr_prayer_times));// setting
																				// notification
																				// message
																				// in
																				// intent
			}
			if (activity != null) {
				pendingIntent = PendingIntent.getBroadcast(activity, AppConstants.ALARM_REQUEST_CODE_DHUHR, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);// getting activity
															// based pending
															// intent
			} else {
				pendingIntent = PendingIntent.getBroadcast(context, AppConstants.ALARM_REQUEST_CODE_DHUHR, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);// getting context
															// based pending
															// intent
			}

			alertTiming = islamicPortalSharedPrefrences
					.getAlertTimingForDhuhr().split(" ");// getting timing of
															// alert for dhuhr

		} else if (flag == 2) {// checking flag=2 for setting asr prayer time
			if (activity != null) {
				intent.putExtra("alarm_message", activity.getResources()
						.getString(R.string.asr_prayer_times));// setting
																// notification
																// message in
																// intent
			} else {
				intent.putExtra("alarm_message", context
						.getResources().getString(R.string.asr_prayer_times));// setting
																				// notification
																				// message
																				// in
																				// intent
			}
			if (activity != null) {
				pendingIntent = PendingIntent.getBroadcast(activity, AppConstants.ALARM_REQUEST_CODE_ASR, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);// getting activity
															// based pending
															// intent
			} else {
				pendingIntent = PendingIntent.getBroadcast(context, AppConstants.ALARM_REQUEST_CODE_ASR, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);// getting context
															// based pending
															// intent
			}

			alertTiming = islamicPortalSharedPrefrences
					.getAlertTimingForAsr().split(" ");// getting timing of
														// alert for asr

		} else if (flag == 3) {// checking flag=3 for setting maghrib time
			if (activity != null) {
				intent.putExtra("alarm_message", activity.getResources()
						.getString(R.string.maghrib_prayer_times));// setting
																	// notification
																	// message
																	// in intent
			} else {
				intent.putExtra("alarm_message", context
						.getResources()
						.getString(R.string.maghrib_prayer_times));// setting
																	// notification
																	// message
																	// in intent
			}
			if (activity != null) {
				pendingIntent = PendingIntent.getBroadcast(activity, AppConstants.ALARM_REQUEST_CODE_MAGHRIB, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);// getting activity
															// based pending
															// intent
			} else {
				pendingIntent = PendingIntent.getBroadcast(context, AppConstants.ALARM_REQUEST_CODE_MAGHRIB, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);// getting context
															// based pending
															// intent
			}

			alertTiming = islamicPortalSharedPrefrences
					.getAlertTimingForMaghrib().split(" ");// getting timing of
															// alert for
															// maghrib
		} else if (flag == 4) {// checking flag = 4 for setting isha prayer time
			if (activity != null) {
				intent.putExtra("alarm_message", activity.getResources()
						.getString(R.string.isha_prayer_times));// setting
																// notification
																// message in
																// intent
			} else {
				intent.putExtra("alarm_message", context
						.getResources().getString(R.string.isha_prayer_times));// setting
																				// notification
																				// message
																				// in
																				// intent
			}
			if (activity != null) {
				pendingIntent = PendingIntent.getBroadcast(activity, AppConstants.ALARM_REQUEST_CODE_ISHA, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);// getting activity
															// based pending
															// intent
			} else {
				pendingIntent = PendingIntent.getBroadcast(context, AppConstants.ALARM_REQUEST_CODE_ISHA, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);// getting context
															// based pending
															// intent
			}

			alertTiming = islamicPortalSharedPrefrences
					.getAlertTimingForIsha().split(" ");// getting timing of
														// alert for isha

		}
		if (activity != null) {
			alarmManager = (AlarmManager) activity
					.getSystemService(Context.ALARM_SERVICE);
		} else {
			alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
		}
		// RTC_WAKEUP fires at wall-clock time and wakes the device. Setting again with the same
		// PendingIntent replaces that prayer's earlier alarm. If the first token is 10, the alarm
		// fires 10 * 60 * 1000 = 600000 ms after timeInMillis, and a negative token fires it
		// earlier. The product is computed as an int, so it overflows beyond about 35791 minutes.
		alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis + 60 * 1000
				* Integer.parseInt(alertTiming[0]), pendingIntent);
	}
}
