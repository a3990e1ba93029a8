/*
 * Shows a list of alert timings for one prayer, or for every prayer when the prayer name extra is
 * "all", and reschedules prayer alarms when a row is tapped. onCreate reads the prayer name, its
 * time string and the list items from the launching intent, then
 * HighlightSelectedItemOfAlertTimingSpinner recovers the previously chosen row into
 * previousPosition. A tap goes through onItemClick, which moves the tick mark, saves the tapped
 * item text to shared preferences and arms alarms through SetAlarm. Formatter turns time strings
 * into milliseconds, and DatabaseCommands holds the stored alarm times. The back key starts the
 * screen that matches the prayer name before this activity finishes.
 */
package com.app.ibadat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.adapters.AlertTimingSpinnerAdapter;
import com.app.ibadat.bean.PrayerTimeLocationBean;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.helper.SetAlarm;
import com.app.ibadat.utils.Formatter;

import java.util.ArrayList;
import java.util.Calendar;

public class AlertTimingActivity extends Activity implements OnItemClickListener {

    private AlertTimingSpinnerAdapter alertTimingSpinnerAdapter;
    private ListView adhanListView;
    /**
     * Index of the row that carries the tick mark; -1 means no row is known, which makes
     * selectAlertTiming skip clearing an old row.
     */
    private int previousPosition = 0;
    /**
     * Both come from the launching intent. prayer_name is compared case-insensitively with "all"
     * and with the five prayer names in every handler, so it has to be present.
     */
    private String prayer_name, prayer_time;

    private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.adhan_dialog);
        TextView title_textview=(TextView) findViewById(R.id.title_textview);
        title_textview.setText(getResources().getString(R.string.alert_timing));

        islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
                AlertTimingActivity.this);

        // timeInstring is this prayer's time as text; it is sent back on a back press and parsed
        // into milliseconds in onItemClick.
        prayer_name = getIntent().getStringExtra("prayer_name");
        prayer_time = getIntent().getStringExtra("timeInstring");

        Log.e("inside alert timing ", "time=" + prayer_time);

        adhanListView = (ListView) findViewById(R.id.adhan_listview);
        // The row texts are supplied by the caller. The adapter also gets the prayer name, and a
        // tapped row's text is what gets saved as the alert timing.
        ArrayList<String> alertTimingArrayList = getIntent()
                .getStringArrayListExtra("alertTimingArrayList");
        alertTimingSpinnerAdapter = new AlertTimingSpinnerAdapter(this,
                alertTimingArrayList, prayer_name);
        adhanListView.setAdapter(alertTimingSpinnerAdapter);

        // Must run after the preferences object exists, because it reads the saved timings; it
        // only sets previousPosition and draws no tick itself.
        HighlightSelectedItemOfAlertTimingSpinner();
        adhanListView.setOnItemClickListener(this);


    }

    /**
     * Handles only the back key: it starts the screen to return to, plays the reverse slide
     * animation and finishes this activity. Returning true keeps the default back handling from
     * also running; any other key goes to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // For a single prayer, its name and time go back so the settings screen shows the
                // same prayer; for "all", the list screen is told through from_where that it was
                // reached from here.
                if (!prayer_name.equalsIgnoreCase("all")) {

                    Intent intent = new Intent(this, SettingPrayerAlertActivity.class);
                    intent.putExtra("prayer_name", prayer_name);
                    intent.putExtra("timeInstring", prayer_time);
                    Log.e("return from alert timing ", "time=" + prayer_time);
                    startActivity(intent);
                    overridePendingTransition(R.anim.return_activity_slide_right, R.anim.return_activity_slide_left);
                    finish();

                } else {

                    Intent intent = new Intent(this, PrayerAlertScreenActivity.class);
                    intent.putExtra("from_where", "alert_timing");
                    startActivity(intent);
                    overridePendingTransition(R.anim.return_activity_slide_right, R.anim.return_activity_slide_left);
                    finish();

                }

                ret = true;
                break;


        }

        if (!ret) {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    /**
     * Recovers the row chosen earlier from the saved text. The first space-separated token, with
     * any "-" removed, is parsed as the row index: a saved value starting with "-15" gives row 15.
     * This works because onItemClick stores the item text, not the position, so each item's
     * leading number is taken to equal its position.
     */
    private void HighlightSelectedItemOfAlertTimingSpinner() {

        String savedAlertTiming[] = null;

        if (!prayer_name.equalsIgnoreCase("all")) {

            if (prayer_name.equalsIgnoreCase("fajr")) {

                savedAlertTiming = islamicPortalSharedPrefrences.getAlertTimingForFazr().split(" ");


            } else if (prayer_name.equalsIgnoreCase("dhuhr")) {

                savedAlertTiming = islamicPortalSharedPrefrences.getAlertTimingForDhuhr().split(" ");


            } else if (prayer_name.equalsIgnoreCase("asr")) {

                savedAlertTiming = islamicPortalSharedPrefrences.getAlertTimingForAsr().split(" ");


            } else if (prayer_name.equalsIgnoreCase("maghrib")) {

                savedAlertTiming = islamicPortalSharedPrefrences.getAlertTimingForMaghrib().split(" ");


            } else if (prayer_name.equalsIgnoreCase("isha")) {

                savedAlertTiming = islamicPortalSharedPrefrences.getAlertTimingForIsha().split(" ");

            }
            previousPosition = Integer.parseInt(savedAlertTiming[0].replace("-", ""));

        } else {

            // For "all", a row counts as chosen only when the five saved timings are identical, as
            // they are after an "all" tap; any difference leaves -1, so nothing is marked.
            String fajr_time = islamicPortalSharedPrefrences.getAlertTimingForFazr();
            if (islamicPortalSharedPrefrences.getAlertTimingForDhuhr().equalsIgnoreCase(fajr_time) &&
                    islamicPortalSharedPrefrences.getAlertTimingForAsr().equalsIgnoreCase(fajr_time) &&
                    islamicPortalSharedPrefrences.getAlertTimingForIsha().equalsIgnoreCase(fajr_time) &&
                    islamicPortalSharedPrefrences.getAlertTimingForMaghrib().equalsIgnoreCase(fajr_time)) {


                // All five values are equal here, so Isha's value yields the same index as any
                // other.
                savedAlertTiming = islamicPortalSharedPrefrences.getAlertTimingForIsha().split(" ");
                previousPosition = Integer.parseInt(savedAlertTiming[0].replace("-", ""));

            } else {

                previousPosition = -1;
            }

        }


    }

    /**
     * Puts the tick drawable at the right edge of the row's name text and records that row as the
     * current selection.
     */
    private void selectRow(View view, int position) {
        ((TextView) view.findViewById(R.id.adhan_name_textview))
                .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.tickmark, 0);
        previousPosition = position;
    }

    // list rows are looked up by the id 7000 + position
    private void deselectSelectedAlertTiming(ViewGroup parent, int prevpos) {
        // Rows are found by view id under parent, so only a row view that is currently attached
        // can be cleared; for example, prevpos 5 looks up id 7005. Indexes outside 0 to 60 are
        // ignored, and a row scrolled out of view gives null and is left as is.
        if (prevpos != -1 && (prevpos >= 0) && (prevpos < 61)) {
            if (parent.findViewById(prevpos + 7000) != null) {
                ((TextView) parent.findViewById(prevpos + 7000)
                        .findViewById(R.id.adhan_name_textview))
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Clears the old tick before drawing the new one. Tapping the row that already has the tick
     * skips the clear and just redraws it.
     */
    public void selectAlertTiming(AdapterView<?> parent, View view, int pos) {
        if (pos != previousPosition && previousPosition != -1) {
            deselectSelectedAlertTiming(parent, previousPosition);
        }
        selectRow(view, pos);
    }


    /**
     * Reschedules the next prayer alarm from scratch. When no custom calculation method is set, it
     * first stores an automatic one. Then, if the last scheduled alarm time is zero or already
     * past and a location is known, it computes today's prayer times and arms the first one still
     * ahead. If all of them have passed, it arms the first of tomorrow's.
     */
    public void setAlarm() {

        boolean isAlarmSet = false;

        DatabaseCommands databaseCommands = new DatabaseCommands(this);

        Formatter formatter = new Formatter(this);
        PrayerTimeLocationBean prayerTimeLocationBean = null;
        // The country code selects a stored row whose calculation method becomes the automatic
        // method; with no code or no row, method 1 is stored instead. A custom method (any value
        // other than -1) is left untouched.
        if (formatter.getCountryCodeISO() != null
                && !formatter.getCountryCodeISO().equalsIgnoreCase(""))
            prayerTimeLocationBean = databaseCommands.getPrayerTime(new Formatter(this).getCountryCodeISO());

        if (prayerTimeLocationBean != null && islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() == -1) {

            int calciMethod = Integer.parseInt(prayerTimeLocationBean.getP_cal_method());
            islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(calciMethod);

        } else if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() == -1) {


            int calciMethod = 1;
            islamicPortalSharedPrefrences.setAutoPrayerCalciMethod(calciMethod);
        }


        // Scheduling is skipped while a pending alarm still lies in the future, or while the
        // stored latitude is the text "0.0", which this code treats as no known location. The
        // "all" branch of onItemClick resets the date to 0 so that this check passes.
        if (((islamicPortalSharedPrefrences.getLastSetAlarmDate() == 0)
                || (islamicPortalSharedPrefrences.getLastSetAlarmDate() < Calendar
                .getInstance().getTimeInMillis())) && !(islamicPortalSharedPrefrences
                .getLastKnownLat().equalsIgnoreCase("0.0"))) {


            ArrayList<String> prayerArrayList;
            // A custom method takes precedence over the automatic one. Calendar.MONTH is
            // zero-based, hence the +1 in the month argument.
            if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() != -1) {

                prayerArrayList = new Formatter(this)
                        .getPrayerTimeArraylist(Calendar.getInstance().get(
                                        Calendar.YEAR),
                                Calendar.getInstance().get(Calendar.MONTH) + 1,
                                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                                Double.parseDouble(islamicPortalSharedPrefrences
                                        .getLastKnownLat()),
                                Double.parseDouble(islamicPortalSharedPrefrences
                                        .getLastKnownLong()), 0, islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());


            } else {

                prayerArrayList = new Formatter(this)
                        .getPrayerTimeArraylist(Calendar.getInstance().get(
                                        Calendar.YEAR),
                                Calendar.getInstance().get(Calendar.MONTH) + 1,
                                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                                Double.parseDouble(islamicPortalSharedPrefrences
                                        .getLastKnownLat()),
                                Double.parseDouble(islamicPortalSharedPrefrences
                                        .getLastKnownLong()), 0, islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());


            }


            // Each time string becomes epoch milliseconds using flag 0. Index i matches
            // prayerArrayList and is passed to SetAlarm as the prayer's number.
            ArrayList<Long> arrayListInLong = new Formatter(this).convertTimeInInteger(prayerArrayList, 0);

            // Only the first future time is armed before the loop stops. That time is stored as
            // the last set alarm date, so later calls do nothing until it has passed. Example: if
            // the first two times are past and the third is ahead, i is 2 and only the third is
            // armed.
            for (int i = 0; i < arrayListInLong.size(); i++) {

                if (Calendar.getInstance().getTimeInMillis() < arrayListInLong.get(i)) {

                    new SetAlarm(this).setAlarm(arrayListInLong.get(i),
                            prayerArrayList.get(i), i);
                    new IslamicPortalSharedPrefrences(this)
                            .setLastSetAlarmDate(arrayListInLong.get(i));
                    isAlarmSet = true;
                    databaseCommands.update_alarm_time(prayerArrayList);
                    break;
                }
            }

            // Every time of today has passed, so tomorrow's date is used; calendar.add rolls over
            // month and year ends.
            if (!isAlarmSet) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 1);

                ArrayList<String> tomm_prayerArrayList;
                if (islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() != -1) {
                    tomm_prayerArrayList = new Formatter(this)
                            .getPrayerTimeArraylist(calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH) + 1,
                                    calendar.get(Calendar.DAY_OF_MONTH),
                                    Double.parseDouble(islamicPortalSharedPrefrences
                                            .getLastKnownLat()),
                                    Double.parseDouble(islamicPortalSharedPrefrences
                                            .getLastKnownLong()), 0, islamicPortalSharedPrefrences.getCustomPrayerCalciMethod());

                } else {

                    tomm_prayerArrayList = new Formatter(this)
                            .getPrayerTimeArraylist(calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH) + 1,
                                    calendar.get(Calendar.DAY_OF_MONTH),
                                    Double.parseDouble(islamicPortalSharedPrefrences
                                            .getLastKnownLat()),
                                    Double.parseDouble(islamicPortalSharedPrefrences
                                            .getLastKnownLong()), 0, islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
                }

                // The stored times are replaced with tomorrow's. The first entry, converted with
                // flag 1 instead of today's flag 0, is recorded as the last set alarm date and
                // armed as number 0.
                databaseCommands.update_alarm_time(tomm_prayerArrayList);
                new IslamicPortalSharedPrefrences(this)
                        .setLastSetAlarmDate(new Formatter(this).convertTimeInInteger(tomm_prayerArrayList.get(0), 1));

                String time = tomm_prayerArrayList.get(0);
                new SetAlarm(this).setAlarm(new Formatter(this)
                        .convertTimeInInteger(time, 1), time, 0);
            }

        }
    }

    /**
     * Saves the tapped item text as the alert timing and reschedules. For a single prayer, only
     * that prayer's preference is written, and prayer_number maps Fajr, Dhuhr, Asr, Maghrib and
     * Isha to 0 through 4, the numbers SetAlarm receives. For "all", every prayer gets the same
     * text and setAlarm recomputes everything.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        selectAlertTiming(parent, view, pos);

        DatabaseCommands databaseCommands = new DatabaseCommands(AlertTimingActivity.this);

        SetAlarm alarm = new SetAlarm(AlertTimingActivity.this);

        if (!(prayer_name.equalsIgnoreCase("all"))) {

            // prayer_time holds today's time of this prayer as text; flag 0 turns it into today's
            // epoch milliseconds.
            long prayer_time_in_long = new Formatter(AlertTimingActivity.this).convertTimeInInteger(prayer_time, 0);
            // Stays -1 if the name matches none of the five prayers, and then no preference is
            // written.
            int prayer_number = -1;

            if (prayer_name.equalsIgnoreCase("Fajr")) {

                islamicPortalSharedPrefrences.setAlertTimingForFazr(parent.getItemAtPosition(pos).toString());
                prayer_number = 0;

            } else if (prayer_name.equalsIgnoreCase("Dhuhr")) {

                islamicPortalSharedPrefrences.setAlertTimingForDhuhr(parent.getItemAtPosition(pos).toString());
                prayer_number = 1;

            } else if (prayer_name.equalsIgnoreCase("Asr")) {
                prayer_number = 2;

                islamicPortalSharedPrefrences.setAlertTimingForAsr(parent.getItemAtPosition(pos).toString());

            } else if (prayer_name.equalsIgnoreCase("Maghrib")) {
                prayer_number = 3;

                islamicPortalSharedPrefrences.setAlertTimingForMaghrib(parent.getItemAtPosition(pos).toString());

            } else if (prayer_name.equalsIgnoreCase("Isha")) {

                prayer_number = 4;

                islamicPortalSharedPrefrences.setAlertTimingForIsha(parent.getItemAtPosition(pos).toString());

            }


            if (Calendar.getInstance().getTimeInMillis() < prayer_time_in_long) {

                // alert time, pos minutes ahead of the prayer
                long alert_time_in_long = prayer_time_in_long + -pos * 60 * 1000;

                // Example: with the prayer at 13:00 and pos 10, the alert time is 12:50. A tap at
                // 12:40 arms today's prayer; a tap at 12:55 takes the tomorrow path below. The
                // alarm is given the prayer time itself, not the alert time.
                if (alert_time_in_long > Calendar
                        .getInstance().getTimeInMillis()) {

                    alarm.setAlarm(prayer_time_in_long, prayer_time, prayer_number);

                } else {

                    // One day is 86,400,000 ms, which fits in an int, plus 1 ms. This moves the
                    // alarm to the same clock time tomorrow without recomputing prayer times.
                    prayer_time_in_long = prayer_time_in_long + (1 * 24 * 60 * 60 * 1000) + 1;

                    alarm.setAlarm(prayer_time_in_long, prayer_time, prayer_number);

                    // Besides pushing this prayer to tomorrow, the following prayer of today is
                    // armed if it is still ahead. The lookup uses prayer_number + 2 while the
                    // alarm gets prayer_number + 1; for example, after Fajr (0) the lookup uses 2
                    // and the alarm is armed as number 1.
                    if (prayer_number < 4) {

                        String time = databaseCommands
                                .getTimeOfNextPrayer(prayer_number + 2);
                        long time_long = new Formatter(AlertTimingActivity.this)
                                .convertTimeInInteger(time, 0);
                        if (time_long > Calendar.getInstance().getTimeInMillis()) {
                            alarm.setAlarm(time_long, time, prayer_number + 1);
                            islamicPortalSharedPrefrences.setLastSetAlarmDate(time_long);
                        }

                    } else {

                        // After Isha there is no later prayer today, so tomorrow's times are
                        // computed. This is skipped when the recorded last alarm date already lies
                        // a day or more past this moment.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        if (calendar.getTimeInMillis() > islamicPortalSharedPrefrences
                                .getLastSetAlarmDate()) {
                            // Uses the custom method when one is set, otherwise the automatic one,
                            // matching the choice made in setAlarm.
                            ArrayList<String> tomm_prayerArrayList = new Formatter(
                                    AlertTimingActivity.this)
                                    .getPrayerTimeArraylist(calendar
                                                    .get(Calendar.YEAR),
                                            calendar.get(Calendar.MONTH) + 1,
                                            calendar.get(Calendar.DAY_OF_MONTH),
                                            Double.parseDouble(islamicPortalSharedPrefrences
                                                    .getLastKnownLat()),
                                            Double.parseDouble(islamicPortalSharedPrefrences
                                                    .getLastKnownLong()), 0, islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() != -1
                                                    ? islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() : islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
                            // Tomorrow's times replace the stored ones, and their first entry is
                            // recorded and armed as number 0, as in setAlarm.
                            databaseCommands.update_alarm_time(tomm_prayerArrayList);
                            islamicPortalSharedPrefrences.setLastSetAlarmDate(new Formatter(AlertTimingActivity.this).convertTimeInInteger(tomm_prayerArrayList.get(0), 1));

                            String time = tomm_prayerArrayList.get(0);
                            alarm.setAlarm(new Formatter(AlertTimingActivity.this)
                                            .convertTimeInInteger(time, 1), time,
                                    0);
                        }
                    }

                }

            } else {

                // The prayer has already passed today, so it is handled like the case where only
                // its alert time has passed: it is armed for tomorrow, then the following prayer
                // of today, or tomorrow's first prayer after Isha, is armed.
                prayer_time_in_long = prayer_time_in_long + (1 * 24 * 60 * 60 * 1000) + 1;

                alarm.setAlarm(prayer_time_in_long, prayer_time, prayer_number);

                if (prayer_number < 4) {

                    String time = databaseCommands.getTimeOfNextPrayer(prayer_number + 2);
                    long time_long = new Formatter(AlertTimingActivity.this).convertTimeInInteger(time, 0);
                    if (time_long > Calendar
                            .getInstance().getTimeInMillis()) {

                        alarm.setAlarm(time_long, time, prayer_number + 1);

                        islamicPortalSharedPrefrences.setLastSetAlarmDate(time_long);

                    }

                } else {

                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    if (calendar.getTimeInMillis() > islamicPortalSharedPrefrences
                            .getLastSetAlarmDate()) {
                        ArrayList<String> tomm_prayerArrayList = new Formatter(
                                AlertTimingActivity.this)
                                .getPrayerTimeArraylist(calendar
                                                .get(Calendar.YEAR),
                                        calendar.get(Calendar.MONTH) + 1,
                                        calendar.get(Calendar.DAY_OF_MONTH),
                                        Double.parseDouble(islamicPortalSharedPrefrences
                                                .getLastKnownLat()),
                                        Double.parseDouble(islamicPortalSharedPrefrences
                                                .getLastKnownLong()), 0, islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() != -1
                                                    ? islamicPortalSharedPrefrences.getCustomPrayerCalciMethod() : islamicPortalSharedPrefrences.getAutoPrayerCalciMethod());
                        databaseCommands.update_alarm_time(tomm_prayerArrayList);
                        islamicPortalSharedPrefrences.setLastSetAlarmDate(new Formatter(AlertTimingActivity.this).convertTimeInInteger(tomm_prayerArrayList.get(0), 1));

                        String time = tomm_prayerArrayList.get(0);
                        alarm.setAlarm(new Formatter(AlertTimingActivity.this)
                                        .convertTimeInInteger(time, 1), time,
                                0);
                    }


                }
            }

        } else {

            // Saving the same text for all five prayers is what lets
            // HighlightSelectedItemOfAlertTimingSpinner mark this row next time.
            islamicPortalSharedPrefrences.setAlertTimingForIsha(parent.getItemAtPosition(pos).toString());
            islamicPortalSharedPrefrences.setAlertTimingForAsr(parent.getItemAtPosition(pos).toString());
            islamicPortalSharedPrefrences.setAlertTimingForDhuhr(parent.getItemAtPosition(pos).toString());
            islamicPortalSharedPrefrences.setAlertTimingForFazr(parent.getItemAtPosition(pos).toString());
            islamicPortalSharedPrefrences.setAlertTimingForMaghrib(parent.getItemAtPosition(pos).toString());


            // Zeroing the last set alarm date gets setAlarm past its pending-alarm check, so it
            // reschedules at once with the new timing.
            islamicPortalSharedPrefrences.setLastSetAlarmDate(0L);
            setAlarm();

        }

    }

}
