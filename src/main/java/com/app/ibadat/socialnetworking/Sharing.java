/*
 * Builds share text for the app's screens and hands it to SMS, Facebook, Twitter, WhatsApp or an
 * email app. Most public methods take a short key such as "tasbih" or "quran" and compare it,
 * ignoring case, against a fixed set of keys. The matched key picks a string resource, and the
 * code appends a newline plus siteurl. The aya variants instead format an AyasShareBean into a
 * resource template. SMS, WhatsApp and mail go out as platform intents started from the held
 * Activity, while Facebook and Twitter get a ShareBean through their service singletons;
 * shareFromFooter routes a footer button's view id to one of these paths.
 */
package com.app.ibadat.socialnetworking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.bean.AyasShareBean;
import com.app.ibadat.bean.ShareBean;

import java.util.List;

/**
 * The Sharing class is used for sending email, sms and WhatsApp messages and for posting on facebook
 * and twitter.
 * 
 * 
 * This is just a utilty class.
 * 
 */

public class Sharing{
	
	/**
	 * Used for resources, package queries and starting intents; every method dereferences it, so
	 * the constructor must be given a non-null Activity.
	 */
	private Activity activity;
	
	//site url. This will go with user shared message.
	private String siteurl = "http://www.app-site.example/";
	
	public Sharing(Activity activity) {
		this.activity=activity;
	}
		
	/**
	 * Opens the messaging app with a prefilled body. Keys match ignoring case, so "Tasbih" gives
	 * the tasbih text, then "\n" and siteurl. "home" is not among the keys here (sendMessage
	 * handles it), and an unmatched key leaves the body empty with no site link. A null key throws
	 * NullPointerException at the first comparison.
	 */
	public void sendSms (String msg){
		Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
		// ACTION_VIEW with this MIME type targets the SMS/MMS conversation handler, which reads
		// its text from the sms_body extra.
		smsIntent.setType("vnd.android-dir/mms-sms");
		String message = "";
		
		if (msg.equalsIgnoreCase("mecca")) {
			message = activity.getResources().getString(R.string.social_mecca_live_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("tasbih")){
			message = activity.getResources().getString(R.string.social_tasbih_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("prayer_alert")){
			message = activity.getResources().getString(R.string.social_prayer_alert_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("prayer_compass")){
			message = activity.getResources().getString(R.string.social_prayer_compass_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("wallpaper")){
			message = activity.getResources().getString(R.string.social_wallpaper_content) + "\n" + siteurl;
		}else if(msg.equalsIgnoreCase("quran")){
			message = activity.getResources().getString(R.string.social_quran_content) + "\n" + siteurl;
		} 			
		
		smsIntent.putExtra("sms_body", message);
		activity.startActivity(smsIntent);
	}

	
	/**
	 * This method is used to share post on facebook wall.
	 */
	public void postOnFbWall (String msg){
		
		// Post data is stored on the shared service first, and facebookLogin is called last with 1
		// as its second argument; both aya and key-based posting keep this order.
		FacebookAppService facebookAppService = FacebookAppService.getInstance(activity);
		
		String message = "";
		
		// Same key chain as sendMessage, including "home"; an unmatched key posts an empty
		// message.
		if (msg.equalsIgnoreCase("mecca")) {
			message = activity.getResources().getString(R.string.social_mecca_live_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("tasbih")){
			message = activity.getResources().getString(R.string.social_tasbih_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("prayer_alert")){
			message = activity.getResources().getString(R.string.social_prayer_alert_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("prayer_compass")){
			message = activity.getResources().getString(R.string.social_prayer_compass_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("wallpaper")){
			message = activity.getResources().getString(R.string.social_wallpaper_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("home")){
			message = activity.getResources().getString(R.string.home_screen_share) + "\n" + siteurl;
		}else if(msg.equalsIgnoreCase("quran")){
			message = activity.getResources().getString(R.string.social_quran_content) + "\n" + siteurl;
		} 

		// The ShareBean carries an icon image URL, the text and siteurl as the link.
		ShareBean shareBean = new ShareBean("http://assets.example/icon/app_icon.png", message, siteurl);
		facebookAppService.setPostWallData(activity, shareBean);
		facebookAppService.facebookLogin (activity, 1);
	}
	
	
	/**
	 * Fills the aya_share template, whose placeholders take the arguments in order: aya number,
	 * surah name, Arabic text, English text. siteurl then follows on a new line, and posting uses
	 * the same set-data-then-login order as postOnFbWall.
	 */
	public void ayaPostOnFbWall (AyasShareBean ayasShareBean){
		
		FacebookAppService facebookAppService = FacebookAppService.getInstance(activity);
		
		String message = activity.getResources().getString(R.string.aya_share ,
		ayasShareBean.getAyaNumber(), ayasShareBean.getSurahName(), ayasShareBean.getAyaInArabic(),
		ayasShareBean.getAyaInEnglish()) + "\n" + siteurl;


		ShareBean shareBean = new ShareBean("http://assets.example/icon/app_icon.png", message, siteurl);
		facebookAppService.setPostWallData(activity, shareBean);
		facebookAppService.facebookLogin (activity, 1);
	
	}
	
	
	/**
	 * This method is used to share post on twitter wall.
	 */
	public void tweet (String msg){
		// Uses the twitter_ string resources, kept apart from the other channels' text, except
		// "home", which shares home_screen_share. An unmatched key passes an empty message.
		String message = "";
		
		if (msg.equalsIgnoreCase("mecca")) {
			message = activity.getResources().getString(R.string.twitter_social_mecca_live_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("tasbih")){
			message = activity.getResources().getString(R.string.twitter_social_tasbih_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("prayer_alert")){
			message = activity.getResources().getString(R.string.twitter_social_prayer_alert_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("prayer_compass")){
			message = activity.getResources().getString(R.string.twittwe_social_prayer_compass_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("wallpaper")){
			message = activity.getResources().getString(R.string.twitter_social_wallpaper_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("home")){
			message = activity.getResources().getString(R.string.home_screen_share) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("quran")){
			message = activity.getResources().getString(R.string.twitter_social_quran_content) + "\n" + siteurl;
		} 
		
		// Unlike the Facebook path there is no login call; setTweetData is the only call made on
		// the service.
		TwitterAppService twitterAppService = TwitterAppService.getInstance(activity);
		
		ShareBean shareBean = new ShareBean("http://assets.example/icon/app_icon.png", message, siteurl);
		twitterAppService.setTweetData(activity, shareBean);
	}
	
	/**
	 * Sends plain text through ACTION_SEND, with the app name as subject. The key mapping matches
	 * sendMessage's, including "home"; an unmatched key adds no EXTRA_TEXT at all.
	 */
	public void shareOnWhatsapp (String msg){
		Intent waIntent = new Intent(Intent.ACTION_SEND);

		waIntent.setType("text/plain");

		// setPackage limits resolution to that one package, so only its activities can receive the
		// intent.
		waIntent.setPackage("com.whatsapp");

		if (waIntent != null) {
			waIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
			if (msg.equalsIgnoreCase("mecca")) {
				waIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.social_mecca_live_content) + "\n" + siteurl);
			} else if(msg.equalsIgnoreCase("tasbih")){
				waIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.social_tasbih_content) + "\n" + siteurl);
			} else if(msg.equalsIgnoreCase("prayer_alert")){
				waIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.social_prayer_alert_content) + "\n" + siteurl);
			} else if(msg.equalsIgnoreCase("prayer_compass")){
				waIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.social_prayer_compass_content) + "\n" + siteurl);
			} else if(msg.equalsIgnoreCase("wallpaper")){
				waIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.social_wallpaper_content) + "\n" + siteurl);
			}else if(msg.equalsIgnoreCase("quran")){
				waIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.social_quran_content) + "\n" + siteurl);
			} else if(msg.equalsIgnoreCase("home")){
				waIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.home_screen_share) + "\n" + siteurl);
			}

			// Wrapped in a chooser titled "Share with" before starting.
			activity.startActivity(Intent.createChooser(waIntent, "Share with"));

		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.whatsapp_not), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	/**
	 * Same WhatsApp intent as shareOnWhatsapp, but the text is the aya_share template filled from
	 * the bean, followed by a newline and siteurl.
	 */
	public void ayashareOnWhatsapp (AyasShareBean ayasShareBean){
		Intent waIntent = new Intent(Intent.ACTION_SEND);

		waIntent.setType("text/plain");

		waIntent.setPackage("com.whatsapp");

		if (waIntent != null) {
			waIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
			waIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.aya_share ,
					ayasShareBean.getAyaNumber(), ayasShareBean.getSurahName(), ayasShareBean.getAyaInArabic(),
					ayasShareBean.getAyaInEnglish()) + "\n" + siteurl);

			activity.startActivity(Intent.createChooser(waIntent, "Share with"));

		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.whatsapp_not), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * SMS counterpart of aya sharing, using the same template as the Facebook and WhatsApp aya
	 * methods and the same sms_body extra as sendSms.
	 */
	public void ayashareOnSMS (AyasShareBean ayasShareBean){
		Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");
		
		String message =  activity.getResources().getString(R.string.aya_share ,
		ayasShareBean.getAyaNumber(), ayasShareBean.getSurahName(), ayasShareBean.getAyaInArabic(),
		ayasShareBean.getAyaInEnglish()) + "\n" + siteurl;

		smsIntent.putExtra("sms_body", message);
		activity.startActivity(smsIntent);
	}
	
	
	/**
	 * Emails an aya as HTML that Html.fromHtml turns into styled text, with the app name as
	 * subject and a one-slot EXTRA_EMAIL array with no address filled in.
	 */
	public void  ayashareOnMail (AyasShareBean ayasShareBean){
		Intent intent = new Intent(Intent.ACTION_SEND);  
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[1]);
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getAyaShareBody(ayasShareBean)));
		
		// prefer the Gmail app when it is installed
		PackageManager pm = activity.getPackageManager();
		// Lists each activity that can handle this send intent; flags 0 adds no extra filtering.
		List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		ResolveInfo best = null;
		// Scans all matches and keeps the last one whose package ends in ".gm" or whose activity
		// name contains "gmail"; with no match the intent stays implicit and the system chooses.
		for(final ResolveInfo info : matches)
			if (info.activityInfo.packageName.endsWith(".gm") || 
					info.activityInfo.name.contains("gmail") || info.activityInfo.name.equalsIgnoreCase("gmail"))
				best = info;
		// Setting the class name makes the intent explicit, so it goes straight to that activity.
		if (best != null)
			intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
		
		// If nothing can handle the intent, the ActivityNotFoundException is caught and a toast
		// reports that no email app is available.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, activity.getResources().getString(R.string.no_email_app_available), Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
	}
	
	
	
	/**
	 * SMS sender used by the footer; unlike sendSms it also knows the "home" key, and an unmatched
	 * key still gives an empty body.
	 */
	public void sendMessage(String msg) {
		
		Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");
		String message = "";
		
		if (msg.equalsIgnoreCase("mecca")) {
			message = activity.getResources().getString(R.string.social_mecca_live_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("tasbih")){
			message = activity.getResources().getString(R.string.social_tasbih_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("prayer_alert")){
			message = activity.getResources().getString(R.string.social_prayer_alert_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("prayer_compass")){
			message = activity.getResources().getString(R.string.social_prayer_compass_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("wallpaper")){
			message = activity.getResources().getString(R.string.social_wallpaper_content) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("home")){
			message = activity.getResources().getString(R.string.home_screen_share) + "\n" + siteurl;
		} else if(msg.equalsIgnoreCase("quran")){
			message = activity.getResources().getString(R.string.social_quran_content) + "\n" + siteurl;
		}

		smsIntent.putExtra("sms_body", message);
		activity.startActivity(smsIntent);
	}
	
	
	
	/**
	 * Wraps the caller's text in a paragraph, then a line break and siteurl in bold; doMail passes
	 * the result through Html.fromHtml.
	 */
	private String getEmailBody(String msg) {
		String body	= "";
		try	{
			body = "<Html><Body><p>" + msg + "</p>" + " </br>" + "<b>" + siteurl + "</b>" +" " + "</Body></Html>";
		}	catch	(Exception e)	{
			e.printStackTrace();
		}		
		return body;

	}


	/**
	 * Builds the aya email body. aya_share_1, formatted with the aya number and surah name, is the
	 * heading paragraph; the Arabic and English text follow on separate lines, then the
	 * aya_share_2 text and bold siteurl. On any exception the trace is printed and an empty body
	 * is returned.
	 */
	private String getAyaShareBody(AyasShareBean ayasShareBean){
		String body	= "";
		try	{
			body = "<Html><Body><p>" +
					activity.getResources().getString(R.string.aya_share_1 ,
					ayasShareBean.getAyaNumber(), ayasShareBean.getSurahName())+ "</p>" +
					" </br>" + ayasShareBean.getAyaInArabic() + "</br>" +
					ayasShareBean.getAyaInEnglish() + "</br>" +
					activity.getResources().getString(R.string.aya_share_2)   +
					"<b>" + siteurl + "</b>" +" " + "</Body></Html>";

		}	catch	(Exception e)	{
			e.printStackTrace();
		}		
		return body;
	}


	/** Shares from a screen's footer: the button's view id picks the way, the key the text. */
	public void shareFromFooter(int footerViewId, String msg, int mailTextId) {
		// Facebook, Twitter, WhatsApp and SMS receive msg as the key. The Gmail button ignores msg
		// and mails the mailTextId string with subject "Ibadat" and an empty recipient. An id not
		// listed here does nothing.
		switch (footerViewId) {
		case R.id.fb_footer_linear:
			postOnFbWall(msg);
			break;
		case R.id.twitter_footer_linear:
			tweet(msg);
			break;
		case R.id.whatsapp_footer_linear:
			shareOnWhatsapp(msg);
			break;
		case R.id.gmail_footer_linear:
			doMail("Ibadat", activity.getResources().getString(mailTextId), "");
			break;
		case R.id.sms_footer_linear:
			sendMessage(msg);
			break;
		}
	}

	/**
	 * Sends mail with the same Gmail-first lookup as ayashareOnMail. The caller's body is wrapped
	 * by getEmailBody, and the recipient goes in as a one-element EXTRA_EMAIL array.
	 */
	public void doMail(String subject, String body, String recipient) {
		Intent intent = new Intent(Intent.ACTION_SEND);  
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getEmailBody(body)));
		// prefer the Gmail app when it is installed
		PackageManager pm = activity.getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		ResolveInfo best = null;
		for(final ResolveInfo info : matches)
			if (info.activityInfo.packageName.endsWith(".gm") || 
					info.activityInfo.name.contains("gmail") || info.activityInfo.name.equalsIgnoreCase("gmail"))
				best = info;
		if (best != null)
			intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
		
		// When no mail app is installed, the same no_email_app_available toast is shown and the
		// trace is printed.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, activity.getResources().getString(R.string.no_email_app_available), Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}

	}
}
