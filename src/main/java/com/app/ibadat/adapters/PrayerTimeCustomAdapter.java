/*
 * Fills a fixed five-row list of daily prayer times from a PrayerTimeBean, one row per prayer from
 * Fajr to Isha. Each row shows the time, an alarm on/off icon taken from that prayer's
 * alarm-service value in IslamicPortalSharedPrefrences, the name in French or the default set
 * depending on the device language, and the Arabic name. The row whose position equals the bean's
 * upcoming-prayer position gets a clock icon when that prayer's alarm is active. Every other row
 * has its clock hidden and its background set transparent. Rows are recycled through a Holder kept
 * in the view tag.
 */
package com.app.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.bean.PrayerTimeBean;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.utils.Formatter;

public class PrayerTimeCustomAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private PrayerTimeBean prayerTimeBean = null;
	/**
	 * Overwritten on every getView call, so it only refers to the holder of the row bound most
	 * recently.
	 */
	private Holder holder = null;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private Activity activity;
	/**
	 * The three name arrays are indexed by row position and must stay in the order of the five
	 * rows: Fajr, Dhuhr, Asr, Maghrib, Isha.
	 */
	private String[] prayerName = {"Fajr", "Zuhr", "Asr", "Maghrib", "Isha"};
	private String[] prayerNameInFrench = {"Sobh", "Dohr", "Asr", "Maghreb", "Icha"};
	private String[] prayerNameInArabic = {"فجر", "ظهر", "عصر", "مغرب", "عشاء"};
	/**
	 * Read once at construction, so a language change only reaches adapters created afterwards.
	 */
	private String deviceLanguage;
	
	public PrayerTimeCustomAdapter(Activity activity, PrayerTimeBean prayerTimeBean) {
		this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.prayerTimeBean = prayerTimeBean;
		this.activity = activity;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
		deviceLanguage = new Formatter(activity).getDeviceLanguageCode();
		
	}

	@Override
	public int getCount() {
		// Fixed at five; the name arrays and the if chains below cover positions 0 to 4.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView( final int position, View convertView, final ViewGroup parent) {

		View view = convertView;

		if(view == null){
			holder = new Holder();
			view = layoutInflater.inflate(R.layout.prayer_alert_list_item_layout, null);
			holder.prayerNameInEnglishTextView = (TextView) view.findViewById(R.id.english_name_textview);
			holder.prayerTimeTextView = (TextView) view.findViewById(R.id.alert_time_textview);
			holder.alertTypeImageView = (ImageView) view.findViewById(R.id.alert_type_imageview);
			holder.prayerNameInArabicTextView = (TextView) view.findViewById(R.id.arabic_name_textview);
			holder.clockImageView = (ImageView) view.findViewById(R.id.clock_imageview);
			view.setTag(holder);
		}else{
			holder = (Holder) view.getTag();
		}
		
		
		// Each position selects one prayer's time and alarm value. An alarm counts as on only when
		// the stored value equals the localized activate string, ignoring case; any other stored
		// value shows alarm_off.
		if(position == 0){
			holder.prayerTimeTextView.setText(prayerTimeBean.getFajr());
			
			if(islamicPortalSharedPrefrences.getFazrAlarmService().equalsIgnoreCase(activity.getResources().getString(R.string.activate)))
				holder.alertTypeImageView.setBackgroundResource(R.drawable.alarm_on);
			else
				holder.alertTypeImageView.setBackgroundResource(R.drawable.alarm_off);
			
		}
		else if(position == 1){
			holder.prayerTimeTextView.setText(prayerTimeBean.getDhuhr());
			
			if(islamicPortalSharedPrefrences.getDhuhrAlarmService().equalsIgnoreCase(activity.getResources().getString(R.string.activate)))
				holder.alertTypeImageView.setBackgroundResource(R.drawable.alarm_on);
			else
				holder.alertTypeImageView.setBackgroundResource(R.drawable.alarm_off);
		}
		else if(position == 2){
			holder.prayerTimeTextView.setText(prayerTimeBean.getAsr());
			
			if(islamicPortalSharedPrefrences.getAsrAlarmService().equalsIgnoreCase(activity.getResources().getString(R.string.activate)))
				holder.alertTypeImageView.setBackgroundResource(R.drawable.alarm_on);
			else
				holder.alertTypeImageView.setBackgroundResource(R.drawable.alarm_off);
		}
		else if(position == 3){
			holder.prayerTimeTextView.setText(prayerTimeBean.getMaghrib());
			
			if(islamicPortalSharedPrefrences.getMaghribAlarmService().equalsIgnoreCase(activity.getResources().getString(R.string.activate)))
				holder.alertTypeImageView.setBackgroundResource(R.drawable.alarm_on);
			else
				holder.alertTypeImageView.setBackgroundResource(R.drawable.alarm_off);
		}
		else if(position == 4){
			holder.prayerTimeTextView.setText(prayerTimeBean.getIsha());
			
			if(islamicPortalSharedPrefrences.getIshaAlarmService().equalsIgnoreCase(activity.getResources().getString(R.string.activate)))
				holder.alertTypeImageView.setBackgroundResource(R.drawable.alarm_on);
			else
				holder.alertTypeImageView.setBackgroundResource(R.drawable.alarm_off);
		}
		
		// French devices get the French prayer names
		if(deviceLanguage.equalsIgnoreCase("fr_FR") || deviceLanguage.equalsIgnoreCase("fr")){
			// Only the codes "fr_FR" and "fr" match; for example, "fr_CA" falls back to the
			// default names.
			holder.prayerNameInEnglishTextView.setText(prayerNameInFrench[position]);
		}else{
			holder.prayerNameInEnglishTextView.setText(prayerName[position]);
		}
		
		
		holder.prayerNameInArabicTextView.setText(prayerNameInArabic[position]);
		// Set to "1" on every bind, whichever prayer the row shows.
		holder.alertTypeImageView.setTag("1");
		
		// A bean value outside 0 to 4 sends every row to the non-upcoming branch, so no clock is
		// shown.
		if(prayerTimeBean.getUpComingPrayerPosition() == position){
			
			// For the upcoming prayer, the clock uses the same activate comparison as the alarm
			// icon above. When the alarm is off, Dhuhr and Asr only hide the clock, while Fajr,
			// Maghrib and Isha also change the row background.
			if(position == 0){
				
				if(islamicPortalSharedPrefrences.getFazrAlarmService().equalsIgnoreCase(activity.getResources().getString(R.string.activate)))
					holder.clockImageView.setVisibility(View.VISIBLE);
				else{
					view.findViewById(R.id.item_background_relative).setBackgroundResource(activity.getResources().getColor(R.color.transparent));
					holder.clockImageView.setVisibility(View.INVISIBLE);
				}
				
			}else if(position == 1){
				if(islamicPortalSharedPrefrences.getDhuhrAlarmService().equalsIgnoreCase(activity.getResources().getString(R.string.activate)))
					holder.clockImageView.setVisibility(View.VISIBLE);
				else
					holder.clockImageView.setVisibility(View.INVISIBLE);
			}else if(position == 2){
				if(islamicPortalSharedPrefrences.getAsrAlarmService().equalsIgnoreCase(activity.getResources().getString(R.string.activate)))
					holder.clockImageView.setVisibility(View.VISIBLE);
				else
					holder.clockImageView.setVisibility(View.INVISIBLE);
			}
			else if(position == 3){
				
				if(islamicPortalSharedPrefrences.getMaghribAlarmService().equalsIgnoreCase(activity.getResources().getString(R.string.activate)))
					holder.clockImageView.setVisibility(View.VISIBLE);
				else{
					view.findViewById(R.id.item_background_relative).setBackgroundResource(activity.getResources().getColor(R.color.transparent));
					holder.clockImageView.setVisibility(View.INVISIBLE);
				}
				
			}else if(position == 4){
				
				if(islamicPortalSharedPrefrences.getIshaAlarmService().equalsIgnoreCase(activity.getResources().getString(R.string.activate)))
					holder.clockImageView.setVisibility(View.VISIBLE);
				else{
					view.findViewById(R.id.item_background_relative).setBackgroundResource(activity.getResources().getColor(R.color.transparent));
					holder.clockImageView.setVisibility(View.INVISIBLE);
				}
			}
			// Colours are assigned on every bind, upcoming or not, so a recycled row never keeps
			// colours from another position.
			holder.prayerNameInArabicTextView.setTextColor(activity.getResources().getColor(R.color.white));
			holder.prayerNameInEnglishTextView.setTextColor(activity.getResources().getColor(R.color.golden_color));
			holder.prayerTimeTextView.setTextColor(activity.getResources().getColor(R.color.golden_color));
		}
		else{
			// Every row other than the upcoming one loses the clock and gets a transparent
			// background, overriding whatever a recycled view carried.
			holder.clockImageView.setVisibility(View.INVISIBLE);
			holder.prayerNameInArabicTextView.setTextColor(activity.getResources().getColor(R.color.white));
			holder.prayerNameInEnglishTextView.setTextColor(activity.getResources().getColor(R.color.golden_color));
			holder.prayerTimeTextView.setTextColor(activity.getResources().getColor(R.color.golden_color));
			view.findViewById(R.id.item_background_relative).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		}
		
		return view;
	}

	/**
	 * Caches a row's five child views so findViewById runs only when the row is first inflated.
	 */
	private static class Holder {
		TextView prayerNameInEnglishTextView;
		TextView prayerTimeTextView;
		ImageView alertTypeImageView;
		TextView prayerNameInArabicTextView;
		ImageView clockImageView;
	}

}
