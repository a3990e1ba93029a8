/*
 * Converts JSON response strings from the app's web services into bean objects, with one public
 * method per response type. Each method builds a new bean, reads fields with org.json and returns
 * that bean even if parsing stops partway. Most methods mark a failure by setting the response
 * string to "server failed"; the others only print the stack trace and return what they had filled
 * so far. parseVersionResponse, parseTnCWebServiceResponse and parseFbFriendsBean also write
 * values to IslamicPortalSharedPrefrences, built from the Activity held by the instance. No other
 * state is shared, so the methods can be called in any order.
 */
package com.app.ibadat.parser;

import android.app.Activity;
import android.util.Log;

import com.app.ibadat.bean.DetailWallpaperBean;
import com.app.ibadat.bean.DownloadZipBean;
import com.app.ibadat.bean.FbFriendsDetailBean;
import com.app.ibadat.bean.PrayerTimeBean;
import com.app.ibadat.bean.RecorderBean;
import com.app.ibadat.bean.RegistrationBean;
import com.app.ibadat.bean.SoundInfoBean;
import com.app.ibadat.bean.ThumbBean;
import com.app.ibadat.bean.TnCBean;
import com.app.ibadat.bean.TranslationBean;
import com.app.ibadat.bean.TranslatorBean;
import com.app.ibadat.bean.ValidityBean;
import com.app.ibadat.bean.VersionBean;
import com.app.ibadat.bean.VoiceBean;
import com.app.ibadat.bean.WallpaperBean;
import com.app.ibadat.bean.WebServiceResponseTranslationBean;
import com.app.ibadat.bean.WebserviceResponseQuranTimeBean;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.helper.HitNetworkHelperClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IslamicPortalParserClass 
{
	/**
	 * Read only when IslamicPortalSharedPrefrences is constructed in parseVersionResponse,
	 * parseTnCWebServiceResponse and parseFbFriendsBean; the other parsers do not use it.
	 */
	private Activity activity;

	public IslamicPortalParserClass(Activity activity)
	{
		this.activity=activity;
	}

	/**
	 * Expects a top-level object whose values are objects holding the five prayer times, and fills
	 * the bean from just one of them. Any failure is caught and logged, so the caller always gets
	 * a bean, possibly with some or all times unset.
	 */
	public PrayerTimeBean parsePrayerTimeBean(String result)
	{
		PrayerTimeBean prayerTimeBean=new PrayerTimeBean();
		try
		{	
			JSONObject jsonObject =new JSONObject(result);
			// org.json returns null from names() for an empty object; the resulting
			// NullPointerException is caught by the catch-all below, and an empty bean is
			// returned.
			JSONArray names = jsonObject.names();
			Log.e("no of json object "+names.length(), " ");
			JSONObject jsonObjChild = null;
			// The bound of 1 means only j = 0 runs, so for {"a":{...},"b":{...}} only the object
			// under the first name in names() is read and the rest are ignored.
			for(int j = 0; j < 1; j++)
			{				
				jsonObjChild = jsonObject.getJSONObject(names.get(j).toString());
				// Setters run in this order, so if "zuhr" is missing, Asr is already set while
				// Dhuhr, Fajr, Isha and Maghrib stay unset.
				prayerTimeBean.setAsr(jsonObjChild.getString("asr"));
				// The server keys "zuhr" and "fazr" feed the Dhuhr and Fajr setters, so the
				// spelling here must match the response exactly.
				prayerTimeBean.setDhuhr(jsonObjChild.getString("zuhr"));
				prayerTimeBean.setFajr(jsonObjChild.getString("fazr"));
				prayerTimeBean.setIsha(jsonObjChild.getString("isha"));
				prayerTimeBean.setMaghrib(jsonObjChild.getString("maghrib"));

			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return prayerTimeBean;
	}


	/**
	 * "status" is required: if it is absent or the text is not valid JSON, the response string
	 * becomes "server failed". The url, translator name and language are optional and stay unset
	 * when absent.
	 */
	public DownloadZipBean parseGetTransliterationWebServiceResponse(String responseString)
	{
		DownloadZipBean transliterationBean=new DownloadZipBean();
		try 
		{	
			JSONObject jsonObject = new JSONObject(responseString);
			transliterationBean.setResponseString(jsonObject.getString("status"));
			if(jsonObject.has("url"))
			{
				transliterationBean.setZipUrl(jsonObject.getString("url"));	
			}
			if(jsonObject.has("translater"))
			{
				transliterationBean.setTranslator_name(jsonObject.getString("translater"));
			}
			if(jsonObject.has("language"))
			{
				transliterationBean.setTranslation_language(jsonObject.getString("language"));
			}
		}
		catch (JSONException e) 
		{
			transliterationBean.setResponseString("server failed");
			e.printStackTrace();
		}
		return transliterationBean;
	}

	/**
	 * "status" and "available_more" are required. Each wallpaper entry must carry image_category,
	 * image_thumb_url and image_url, or the whole parse fails.
	 */
	public WallpaperBean parseWallpaperResponse(String result)
	{
		WallpaperBean wallpaperBean=new WallpaperBean();
		ArrayList<DetailWallpaperBean> detailWallpaperBeansArrayList=new ArrayList<DetailWallpaperBean>();
		try 
		{	
			JSONObject jsonObject = new JSONObject(result);
			wallpaperBean.setResponseString(jsonObject.getString("status"));
			wallpaperBean.setAvailableMore(jsonObject.getString("available_more"));
			if(jsonObject.has("wallpapers"))
			{
				JSONArray wallpapersJsonArray = jsonObject.getJSONArray("wallpapers");
				Log.e("no of json object "+wallpapersJsonArray.length(), " ");
				JSONObject imageJsonObject=null;
				// Entries are added in array order, so list index j matches wallpapers[j].
				for(int j = 0; j < wallpapersJsonArray.length(); j++)
				{
					DetailWallpaperBean detailWallpaperBean=new DetailWallpaperBean();
					imageJsonObject =wallpapersJsonArray.getJSONObject(j);								
					detailWallpaperBean.setImageCategory(imageJsonObject.getString("image_category"));
					detailWallpaperBean.setImage_thumb_url(imageJsonObject.getString("image_thumb_url"));
					detailWallpaperBean.setImage_url(imageJsonObject.getString("image_url"));
					detailWallpaperBeansArrayList.add(detailWallpaperBean);
				}
				// The list is attached only after every entry has parsed; if entry 3 of 5 is
				// missing a key, the catch runs and the bean gets no list from this call.
				wallpaperBean.setDetailWallpaperBeansArrayList(detailWallpaperBeansArrayList);
			}
			else
			{
				// A missing "wallpapers" key gives a null list rather than an empty one, so
				// callers have to check for null before iterating.
				wallpaperBean.setDetailWallpaperBeansArrayList(null);
			}
		}
		catch (Exception e) 
		{
			// Replaces any status already read, so a response whose status was "success" but whose
			// entry is malformed still reports "server failed".
			wallpaperBean.setResponseString("server failed");
			e.printStackTrace();
		}
		return wallpaperBean;
	}





	/**
	 * Fills the version bean and also saves several settings to preferences. The catch does not
	 * rewrite the status, so a failure after "status" leaves the real status in place with the
	 * remaining fields unset.
	 */
	public VersionBean parseVersionResponse(String result)
	{
		IslamicPortalSharedPrefrences islamicPortalSharedPrefrences=new IslamicPortalSharedPrefrences(activity);
		VersionBean versionBean=new VersionBean();
		ArrayList<TranslatorBean> translatorBeansArrayList=new ArrayList<TranslatorBean>();
		ArrayList<RecorderBean> recorderBeansArrayList=new ArrayList<RecorderBean>();
		ArrayList<ThumbBean> thumbBeansArrayList=new ArrayList<ThumbBean>();
		ArrayList<ThumbBean> voiceThumbBeansArrayList=new ArrayList<ThumbBean>();
		
		try 
		{	
			JSONObject jsonObject = new JSONObject(result);
			versionBean.setResponseString(jsonObject.getString("status"));	
			versionBean.setOperator_message(jsonObject.getString("operator_message"));
			versionBean.setMecca_live_video_url(jsonObject.getString("video_url"));
			versionBean.setMecca_live_audio_url(jsonObject.getString("audio_url"));
			// The live audio and video URLs are saved before any optional block is parsed, so they
			// persist even if a later step throws.
			islamicPortalSharedPrefrences.setMeccaLiveAudioUrl(jsonObject.getString("audio_url"));
			islamicPortalSharedPrefrences.setMeccaLiveVideoUrl(jsonObject.getString("video_url"));
			if(jsonObject.has("setting"))
			{
				JSONObject settingJsonObject = jsonObject.getJSONObject("setting");
				// quran_setting is optional, but when present all three of validity_date, sms_date
				// and no_of_surah must exist.
				if(settingJsonObject.has("quran_setting"))
				{
					JSONObject quranSettingJsonObject = settingJsonObject.getJSONObject("quran_setting");
					versionBean.setValid_date(quranSettingJsonObject.getString("validity_date"));
					versionBean.setSms_date(quranSettingJsonObject.getString("sms_date"));
					versionBean.setNo_of_surah(quranSettingJsonObject.getString("no_of_surah"));
				}
				if(jsonObject.has("mecca_setting"))
				{
					JSONObject meccaSettingJsonObject = jsonObject.getJSONObject("mecca_setting");	
				}

				if(jsonObject.has("prayer_setting"))
				{
					JSONObject prayerSettingJsonObject = jsonObject.getJSONObject("prayer_setting");
				}

				if(jsonObject.has("tasbih_setting"))
				{
					JSONObject tasbihSettingJsonObject = jsonObject.getJSONObject("tasbih_setting");
				}
				// These three setting keys are required whenever "setting" is present; a missing
				// one throws before any preference below is written.
				versionBean.setDefaultFreeSurah(settingJsonObject.getString("noofsurah_firsttime"));
				versionBean.setNumber_of_free_after_share(settingJsonObject.getString("noofsurah_secondtime"));
				versionBean.setFbArray(settingJsonObject.getString("fb_intuitive_range"));
				// -1 means no value has been stored yet, so the first successful response sets the
				// default free surah count and later responses never change it. The count after
				// sharing and the share range, by contrast, are overwritten on every call.
				if(islamicPortalSharedPrefrences.getDefaultFreeSurah()==-1)
				{
					// A non-numeric value makes Integer.parseInt throw NumberFormatException. The
					// catch-all handles it, and everything after this point is skipped.
					islamicPortalSharedPrefrences.setDefaultFreeSurah(Integer.parseInt(settingJsonObject.getString("noofsurah_firsttime")));
				}
				islamicPortalSharedPrefrences.setNextFreeSurahAfterShare(Integer.parseInt(settingJsonObject.getString("noofsurah_secondtime")));
				islamicPortalSharedPrefrences.setShareArray(settingJsonObject.getString("fb_intuitive_range"));
				// "1" stores false and "0" stores true, compared case-insensitively; any other
				// value leaves the stored flag as it was.
				if(settingJsonObject.getString("not_active_operator").equalsIgnoreCase("1"))
				{
					islamicPortalSharedPrefrences.setIsValidOperatorUser(false);
				}
				else if(settingJsonObject.getString("not_active_operator").equalsIgnoreCase("0"))
				{
					islamicPortalSharedPrefrences.setIsValidOperatorUser(true);
				}
			}
			if(jsonObject.has("profile_thumb_translater"))
			{
				JSONObject profileThumbTranslateJsonObject = jsonObject.getJSONObject("profile_thumb_translater");
				if(profileThumbTranslateJsonObject.has("translater_thumb"))
				{
					JSONArray translaterThumbJsonArray = profileThumbTranslateJsonObject.getJSONArray("translater_thumb");
					for (int j = 0; j <translaterThumbJsonArray.length(); j++) 
					{
						ThumbBean thumbBean=new ThumbBean();
						JSONObject translateJsonObject = translaterThumbJsonArray.getJSONObject(j);

						// Category "1" tags translator thumbnails, and the voice loop below uses
						// "2", so both kinds can share the ThumbBean type and still be told apart.
						thumbBean.setCategory("1");
						thumbBean.setPerson_name(translateJsonObject.getString("translator"));
						thumbBean.setThumb_url(translateJsonObject.getString("profile_image"));
						thumbBeansArrayList.add(thumbBean);
					}
					versionBean.setTranslatorThumbBeansArrayList(thumbBeansArrayList);
				}
			}
			if(jsonObject.has("profile_thumb_voice"))
			{
				JSONObject profileThumbTranslateJsonObject = jsonObject.getJSONObject("profile_thumb_voice");
				if(profileThumbTranslateJsonObject.has("voice_thumb"))
				{
					// Voice thumbnails read recorder_name and v_profile_image, which are different
					// keys from the translator entries above.
					JSONArray translaterThumbJsonArray = profileThumbTranslateJsonObject.getJSONArray("voice_thumb");
					for (int j = 0; j <translaterThumbJsonArray.length(); j++) 
					{
						ThumbBean thumbBean=new ThumbBean();
						JSONObject translateJsonObject = translaterThumbJsonArray.getJSONObject(j);

						thumbBean.setCategory("2");
						thumbBean.setPerson_name(translateJsonObject.getString("recorder_name"));
						thumbBean.setThumb_url(translateJsonObject.getString("v_profile_image"));
						voiceThumbBeansArrayList.add(thumbBean);
					}
					versionBean.setVoiceThumbBeansArrayList(voiceThumbBeansArrayList);
				}
			}


			if(jsonObject.has("translator"))
			{
				JSONObject translateJsonObject = jsonObject.getJSONObject("translator");
				// "version" is required once "translator" exists; the translator list is set only
				// when translater_info is present.
				versionBean.setTranslateVersion(translateJsonObject.getString("version"));
				if(translateJsonObject.has("translater_info"))
				{
					JSONArray translaterInfox = translateJsonObject.getJSONArray("translater_info");
					for (int j = 0; j < translaterInfox.length(); j++) 
					{
						TranslatorBean translatorBean=new TranslatorBean();
						JSONObject translateInfoJsonObject = translaterInfox.getJSONObject(j);

						translatorBean.setLanguage(translateInfoJsonObject.getString("language"));
						translatorBean.setTranslatorName(translateInfoJsonObject.getString("translator"));
						translatorBean.setStatus(translateInfoJsonObject.getString("status"));
						translatorBeansArrayList.add(translatorBean);
					}
					versionBean.setTranslatorBeansArrayList(translatorBeansArrayList);
				}
			}



			if(jsonObject.has("voice"))
			{
				JSONObject voiceJsonObject = jsonObject.getJSONObject("voice");
				// Same pattern as the translator block: the version is required and the recorder
				// list is attached only after every voice_info entry parses.
				versionBean.setVoiceVersion(voiceJsonObject.getString("version"));
				if(voiceJsonObject.has("voice_info"))
				{
					JSONArray voiceInfoJsonArray = voiceJsonObject.getJSONArray("voice_info");
					for (int j = 0; j < voiceInfoJsonArray.length(); j++) 
					{
						RecorderBean recorderBean=new RecorderBean();
						JSONObject recordingJsonObject = voiceInfoJsonArray.getJSONObject(j);
						recorderBean.setRecorderName(recordingJsonObject.getString("recorder_name"));
						recorderBean.setStatus(recordingJsonObject.getString("status"));
						recorderBeansArrayList.add(recorderBean);
					}
					versionBean.setRecorderBeansArrayList(recorderBeansArrayList);
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return versionBean;
	}



	/**
	 * Returns the status, plus timing entries and sound chunk entries when a "voice" object is
	 * present. A JSON error sets the status to "server failed".
	 */
	public VoiceBean parseVoiceResponse(String responseString)
	{
		VoiceBean voiceBean=new VoiceBean();
		try 
		{
			JSONObject jsonObject = new JSONObject(responseString);
			voiceBean.setResponseString(jsonObject.getString("status"));
			if(jsonObject.has("voice"))
			{
				JSONObject voiceJsonObject = jsonObject.getJSONObject("voice");
				ArrayList<WebserviceResponseQuranTimeBean> webserviceResponseQuranTimeBeansArrayList=new ArrayList<WebserviceResponseQuranTimeBean>();
				ArrayList<SoundInfoBean> soundInfoBeansArrayList=new ArrayList<SoundInfoBean>();
				if(voiceJsonObject.has("voice_info"))
				{
					JSONArray voiceInfoJsonArray = voiceJsonObject.getJSONArray("voice_info");
					for (int i = 0; i < voiceInfoJsonArray.length(); i++) 
					{
						JSONObject quranTimeJsonObject = voiceInfoJsonArray.getJSONObject(i);									
						WebserviceResponseQuranTimeBean webserviceResponseQuranTimeBean=new WebserviceResponseQuranTimeBean();
						// Aya number, surah number, word count and time are kept as the strings
						// the server sent; nothing is converted to a number here.
						webserviceResponseQuranTimeBean.setAya_no(quranTimeJsonObject.getString("aya_no"));
						webserviceResponseQuranTimeBean.setSourate_no(quranTimeJsonObject.getString("sourate_no"));
						webserviceResponseQuranTimeBean.setWord_count(quranTimeJsonObject.getString("word_count"));
						webserviceResponseQuranTimeBean.setTranslation_time(quranTimeJsonObject.getString("translation_time"));
						webserviceResponseQuranTimeBeansArrayList.add(webserviceResponseQuranTimeBean);
					}
					voiceBean.setWebserviceResponseQuranTimeBeansArrayList(webserviceResponseQuranTimeBeansArrayList);
				}
				// When "voice" exists, the sound list is always set, either to the parsed chunks
				// or to the single placeholder below.
				if(voiceJsonObject.has("sound_info"))
				{
					JSONArray soundfileJsonArray = voiceJsonObject.getJSONArray("sound_info");
					for (int i = 0; i < soundfileJsonArray.length(); i++) 
					{
						JSONObject soundfileJsonObject = soundfileJsonArray.getJSONObject(i);
						SoundInfoBean soundInfoBean =new SoundInfoBean();					
						soundInfoBean.setUrl(soundfileJsonObject.getString("url"));
						soundInfoBean.setSize(soundfileJsonObject.getString("size"));
						soundInfoBean.setCount(soundfileJsonObject.getString("counter"));						
						soundInfoBeansArrayList.add(soundInfoBean);
					}
					voiceBean.setSoundInfoBeansArrayList(soundInfoBeansArrayList);
				}
				else
				{
					Log.e("inside no chunk availale", " ");
					SoundInfoBean soundInfoBean =new SoundInfoBean();
					// The placeholder's url is the marker text "No chunk available" and its size
					// and count are left unset, so callers can tell there are no downloadable
					// chunks by checking the first entry's url.
					soundInfoBean.setUrl("No chunk available");
					soundInfoBeansArrayList.add(soundInfoBean);
					voiceBean.setSoundInfoBeansArrayList(soundInfoBeansArrayList);

				}
			}
		} 
		catch (JSONException e)
		{
			voiceBean.setResponseString("server failed");
			e.printStackTrace();
		}
		return voiceBean;
	}






	/**
	 * The raw response is handed to HitNetworkHelperClass.copyToSdCard before parsing, so it
	 * reaches that helper even when the JSON is malformed.
	 */
	public WebServiceResponseTranslationBean parseGetTranslationWebServiceResponse(String responseString)
	{
		HitNetworkHelperClass.copyToSdCard(responseString, "translation log");
		WebServiceResponseTranslationBean webServiceResponseTranslationBean=new WebServiceResponseTranslationBean();
		try 
		{
			JSONObject jsonObject = new JSONObject(responseString);
			webServiceResponseTranslationBean.setResponseString(jsonObject.getString("status"));
			if(jsonObject.has("translation"))
			{
				ArrayList<TranslationBean> translationBeansArrayList=new ArrayList<TranslationBean>();
				JSONObject translationJsonObject = jsonObject.getJSONObject("translation");
				webServiceResponseTranslationBean.setTranslatorName(translationJsonObject.getString("translator"));
				// Once "translation" is present, "translator" and "translation_info" are both
				// required, and a missing one turns the status into "server failed".
				JSONArray translation_infoJsonArray = translationJsonObject.getJSONArray("translation_info");
				for(int i=0;i<translation_infoJsonArray.length();i++)
				{
					TranslationBean translationBean=new TranslationBean();
					JSONObject translation_infoJsonObject = translation_infoJsonArray.getJSONObject(i);
					translationBean.setSurah_number(translation_infoJsonObject.getString("sourate_no"));
					translationBean.setAya_number(translation_infoJsonObject.getString("aya_no"));
					// Each entry pairs a surah and aya number with its translated text, in the
					// order the server sent them.
					translationBean.setAya_translation(translation_infoJsonObject.getString("translation"));
					translationBeansArrayList.add(translationBean);
				}
				webServiceResponseTranslationBean.setTranslationBeansArrayList(translationBeansArrayList);
			}
		} 
		catch (JSONException e)
		{
			webServiceResponseTranslationBean.setResponseString("server failed");
			e.printStackTrace();
		}
		return webServiceResponseTranslationBean;
	}
	/**
	 * Only "status" is required; tnc, operator_id, subscribe_info and operator_logo are copied
	 * when present. Note that subscribe_info is stored through setOperator_name.
	 */
	public RegistrationBean parseRegistrationWebServiceResponse(String responseString)
	{
		RegistrationBean registrationBean=new RegistrationBean();
		try 
		{
			JSONObject jsonObject = new JSONObject(responseString);
			registrationBean.setResponseString(jsonObject.getString("status"));
			if(jsonObject.has("tnc"))
			{
				registrationBean.setTnc(jsonObject.getString("tnc"));
			}
			if(jsonObject.has("operator_id"))
			{
				registrationBean.setOperator_id(jsonObject.getString("operator_id"));
			}
			if(jsonObject.has("subscribe_info"))
			{
				registrationBean.setOperator_name(jsonObject.getString("subscribe_info"));
			}
			if(jsonObject.has("operator_logo"))
			{
				registrationBean.setLogoUrl(jsonObject.getString("operator_logo"));
			}
		} 
		catch (JSONException e) 
		{
			registrationBean.setResponseString("server failed");
			e.printStackTrace();
		}
		return registrationBean;
	}
	public ValidityBean parseValidityWebServiceResponse(String responseString)
	{
		ValidityBean validityBean=new ValidityBean();
		try 
		{
			JSONObject jsonObject = new JSONObject(responseString);
			validityBean.setResponseString(jsonObject.getString("status"));
			// Any status other than "Not Subscribed" (ignoring case) requires message,
			// in_app_enable and the whole validity object. For example, "not subscribed" skips the
			// block, while "Subscribed" with no validity object ends as "server failed".
			if(!jsonObject.getString("status").equalsIgnoreCase("Not Subscribed"))
			{
				validityBean.setToast_msg(jsonObject.getString("message"));
				validityBean.setIn_app_enable(jsonObject.getString("in_app_enable"));

				JSONObject validityJsonObject = jsonObject.getJSONObject("validity");
				validityBean.setCurrent_date(validityJsonObject.getString("current_date"));
				validityBean.setShort_code(validityJsonObject.getString("short_code"));
				validityBean.setValidity_date(validityJsonObject.getString("validity_date"));
				validityBean.setSms_content(validityJsonObject.getString("sms_content"));
				validityBean.setCurrent_date(validityJsonObject.getString("current_date"));
				validityBean.setSms_Date(validityJsonObject.getString("sms_date"));
				validityBean.setMessage_status(validityJsonObject.getString("message_status")); 
			}
		} 
		catch (JSONException e) 
		{
			validityBean.setResponseString("server failed");
			e.printStackTrace();
		}
		return validityBean;
	}


	public TnCBean parseTnCWebServiceResponse(String responseString)
	{
		TnCBean tnCBean=new TnCBean();
		try 
		{
			JSONObject jsonObject = new JSONObject(responseString);
			tnCBean.setResponseString(jsonObject.getString("status"));
			// The terms text goes onto the bean and is also saved to preferences, so it can be
			// read later without this response.
			if(jsonObject.has("tnc"))
			{
				IslamicPortalSharedPrefrences islamicPortalSharedPrefrences=new IslamicPortalSharedPrefrences(activity);
				tnCBean.setTnc(jsonObject.getString("tnc"));
				islamicPortalSharedPrefrences.setTnC(tnCBean.getTnc());
			}
		} 
		catch (JSONException e) 
		{
			tnCBean.setResponseString("server failed");
			e.printStackTrace();
		}
		return tnCBean;
	}
	
	
	

	/**
	 * Here the catch does not set "server failed": on a parse error the status stays as whatever
	 * value ValidityBean starts with.
	 */
	public ValidityBean parseUnsubscribeValidityBeanResponse(String responseString)
	{
		ValidityBean validityBean=new ValidityBean();
		try 
		{
			JSONObject jsonObject = new JSONObject(responseString);
			validityBean.setResponseString(jsonObject.getString("status"));
			if(jsonObject.has("unsubscription"))
			{

				JSONObject validityJsonObject = jsonObject.getJSONObject("unsubscription");
				// The "unsubscription" key only controls whether this runs; short_code and
				// sms_content are read from the top-level object.
				validityBean.setShort_code(jsonObject.getString("short_code"));
				validityBean.setSms_content(jsonObject.getString("sms_content"));

			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return validityBean;
	}

	
	/**
	 * Only "status" is extracted, and a parse error just prints the stack trace without setting a
	 * failure marker.
	 */
	public ValidityBean parseFeedbackValidityBeanResponse(String responseString)
	{
		ValidityBean validityBean=new ValidityBean();
		try 
		{
			JSONObject jsonObject = new JSONObject(responseString);
			validityBean.setResponseString(jsonObject.getString("status"));
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return validityBean;
	}


	/**
	 * Builds one bean per element of "data", each with an id, a name and an optional picture URL,
	 * and saves the next-page URL to preferences. If a later element fails, the entries parsed
	 * before it are still returned.
	 */
	public ArrayList<FbFriendsDetailBean> parseFbFriendsBean(String responseString)
	{
		IslamicPortalSharedPrefrences islamicPortalSharedPrefrences=new IslamicPortalSharedPrefrences(activity);
		ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList=new ArrayList<FbFriendsDetailBean>();
		try 
		{
			JSONObject jsonObject = new JSONObject(responseString);			
			if(jsonObject.has("data"))
			{
				JSONArray dataJsonArray =jsonObject.getJSONArray("data");
				for(int i=0;i<dataJsonArray.length();i++)
				{
					// The cast expects every element to be an object; any other element throws
					// ClassCastException, which the JSONException catch below does not handle.
					JSONObject fbJsonObject=(JSONObject) dataJsonArray.get(i);
					FbFriendsDetailBean fbFriendsDetailBean =new FbFriendsDetailBean();
					fbFriendsDetailBean.setFbFriendId(fbJsonObject.getString("id"));
					fbFriendsDetailBean.setFbFriendName(fbJsonObject.getString("name"));
					// Picture data is optional at both levels, so a friend without picture.data is
					// still added with no picture URL.
					if(fbJsonObject.has("picture"))
					{
						JSONObject picJsonObject = fbJsonObject.getJSONObject("picture");
						if(picJsonObject.has("data"))
						{
							JSONObject dataJsonObject=picJsonObject.getJSONObject("data");
							fbFriendsDetailBean.setFbFriendPic(dataJsonObject.getString("url"));
						}
					}
					fbFriendsDetailBeansArrayList.add(fbFriendsDetailBean);
				}
			}
           // With no "paging" key the stored next-page URL is left unchanged. With paging but no
           // "next", the marker text "no next page available" is stored so a caller can stop
           // requesting pages.
           if(jsonObject.has("paging"))
           {
        	   if(jsonObject.getJSONObject("paging").has("next"))
        	   {
        		   islamicPortalSharedPrefrences.setURLNextPageOfFbFrinds(jsonObject.getJSONObject("paging").getString("next"));   
        	   }
        	   else
        	   {
        		   islamicPortalSharedPrefrences.setURLNextPageOfFbFrinds("no next page available"); 
        	   }
           }
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return fbFriendsDetailBeansArrayList;
	}


	
	/**
	 * Same parsing as parseFbFriendsBean, returning the same bean type for groups, but it ignores
	 * paging and touches no preferences.
	 */
	public ArrayList<FbFriendsDetailBean> parseFbGroupBean(String responseString)
	{
		ArrayList<FbFriendsDetailBean> fbGroupsDetailBeansArrayList=new ArrayList<FbFriendsDetailBean>();
		try 
		{
			JSONObject jsonObject = new JSONObject(responseString);			
			if(jsonObject.has("data"))
			{
				JSONArray dataJsonArray =jsonObject.getJSONArray("data");
				for(int i=0;i<dataJsonArray.length();i++)
				{
					// As in the friends parser, a non-object element throws ClassCastException,
					// which escapes the JSONException handler.
					JSONObject fbJsonObject=(JSONObject) dataJsonArray.get(i);
					FbFriendsDetailBean fbFriendsDetailBean =new FbFriendsDetailBean();
					fbFriendsDetailBean.setFbFriendId(fbJsonObject.getString("id"));
					fbFriendsDetailBean.setFbFriendName(fbJsonObject.getString("name"));
					if(fbJsonObject.has("picture"))
					{
						JSONObject picJsonObject = fbJsonObject.getJSONObject("picture");
						if(picJsonObject.has("data"))
						{
							JSONObject dataJsonObject=picJsonObject.getJSONObject("data");
							fbFriendsDetailBean.setFbFriendPic(dataJsonObject.getString("url"));
						}
					}
					fbGroupsDetailBeansArrayList.add(fbFriendsDetailBean);
				}
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return fbGroupsDetailBeansArrayList;
	}

}
