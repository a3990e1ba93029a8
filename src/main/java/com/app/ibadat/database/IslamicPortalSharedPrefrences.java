package com.app.ibadat.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Wraps one preferences file; every setter writes a single key and commits at once, so each call
 * is one synchronous disk write. Each instance holds its own editor, but all instances read and
 * write the same file.
 */
public class IslamicPortalSharedPrefrences {
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;
	
	/* Constructor of the class */
	@SuppressLint("CommitPrefEdits")
	public IslamicPortalSharedPrefrences(Context context) {
		// The file name "islamic_portal" and every key string below are the stored format, so
		// renaming any of them makes earlier saved values read back as their defaults.
		sharedPreferences = context.getSharedPreferences("islamic_portal", Context.MODE_PRIVATE);
		// One editor is created here and reused by every setter. Anything put into it through
		// getEditor() and not yet committed is written by the next setter's commit, and this is
		// why the lint warning about an uncommitted edit() is suppressed.
		editor = sharedPreferences.edit();
	}

	/* Get editor object to edit */
	public SharedPreferences.Editor getEditor() {
		// Returns the shared editor, not a fresh one; puts made on it stay pending until
		// commitEditor() or any setter in this class commits.
		return editor;
	}

	/* Commit any change made */
	public void commitEditor() {
		// commit() blocks the calling thread until the file is written, and its boolean result is
		// ignored here, so a failed write goes unreported.
		editor.commit();
	}
	
	//stores the information about operator_id of operator
	public  void setOperatorId(String operator_id) {
		editor.putString("operator_id",operator_id);
		editor.commit();
	}	
	
	public long getVersionHitDate() {
		// -1 means no version hit date has been stored yet.
		return sharedPreferences.getLong("version_hit_date",-1);
	}	
	
	//stores the information about the version hit date of operator
	public  void setVersionHitDate(long version_hit_date) {
		editor.putLong("version_hit_date",version_hit_date);
		editor.commit();
	}	
	
	//gets screen counter
	public int getScreenCounter() {
		// An unset counter reads as 0, so counting starts from zero on a fresh install.
		return sharedPreferences.getInt("screen_count",0);
	}	

	//sets screen counter
	public  void setScreenCounter(int screen_count) {
		editor.putInt("screen_count",screen_count);
		editor.commit();
	}	
	
	
	//gets the method of the selected calculation method
	public int getAutoPrayerCalciMethod() {
	     // -1 means no calculation method has been chosen yet.
	     return sharedPreferences.getInt("calci_method",-1);
	}	
	
	//sets the method to be used by the calculator
	public  void setAutoPrayerCalciMethod(int calci_method) {
		editor.putInt("calci_method",calci_method);
		editor.commit();
	}
	
	//gets the custom calculation method
	public int getCustomPrayerCalciMethod() {
	     // -1 means no custom method has been stored.
	     return sharedPreferences.getInt("custom_calci_method",-1);
	}	
	
	//sets the custom calculation method
	public  void setCustomPrayerCalciMethod(int custom_calci_method) {
		editor.putInt("custom_calci_method",custom_calci_method);
		editor.commit();
	}
	
	//gets the read quran screen counter
	public int getReadQuranScreenCounter() {
	     return sharedPreferences.getInt("read_quran_screen_count",0);
	}	
	
	//sets the read quran screen counter
	public  void setReadQuranScreenCounter(int read_quran_screen_count) {
		editor.putInt("read_quran_screen_count",read_quran_screen_count);
		editor.commit();
	}
	
	//gets if drawer button has been clicked on home screen or not
	public boolean getIsClickedOnDrawer() {
		return sharedPreferences.getBoolean("is_drawer_clicked", false);
	}
	
	//sets the drawer clicked status
	public void setIsClickedOnDrawer(Boolean is_drawer_clicked) {
		// The Boolean is unboxed for putBoolean, so passing null throws a NullPointerException
		// before anything is stored.
		editor.putBoolean("is_drawer_clicked",is_drawer_clicked);
		editor.commit();
	}
	
	//gets whether the compass alert has been shown
	public boolean getIsCompassAlertShown() {
		return sharedPreferences.getBoolean("is_compass_alert_shown", false);
	}
	
	//sets whether the compass alert has been shown
	public void setIsCompassAlertShown(Boolean is_compass_alert_shown) {
		// A null argument throws a NullPointerException on unboxing.
		editor.putBoolean("is_compass_alert_shown",is_compass_alert_shown);
		editor.commit();
	}

	
	//get the status of boolean which will tell if app has been rated or not
	public boolean getIsRated() {
		return sharedPreferences.getBoolean("is_rated", false);
	}
	
	//sets the status about whether app has been rated or not
	public void setIsRated(Boolean is_rated) {
		// A null argument throws a NullPointerException on unboxing.
		editor.putBoolean("is_rated",is_rated);
		editor.commit();
	}
	
	
	//get the status of boolean which will tell if the logo will be displayed or not
	public boolean getIsLogoShow() {
		return sharedPreferences.getBoolean("is_logo", false);
	}
	
	//sets the status about whether the logo will be displayed or not
	public void setIsLogoShow(Boolean is_logo) {
		// A null argument throws a NullPointerException on unboxing.
		editor.putBoolean("is_logo",is_logo);
		editor.commit();
	}

	
	
	public  String getMeccaLiveAudioUrl() {
		return sharedPreferences.getString("mecca_live_audio","");
	}
	
	public  void setMeccaLiveAudioUrl(String mecca_live_audio) {
		editor.putString("mecca_live_audio",mecca_live_audio);
		editor.commit();
	}
	
	public  int getFazrPrayerCalciMethod() {
		// -1 means no Fazr method has been stored.
		return sharedPreferences.getInt("fazr_calci_method",-1);
	}
	
	public  void setFazrPrayerCalciMethod(int fazr_calci_method) {
		editor.putInt("fazr_calci_method",fazr_calci_method);
		editor.commit();
	}
	
	public  int getAsrPrayerCalciMethod() {
		// -1 means no Asr method has been stored.
		return sharedPreferences.getInt("asr_calci_method",-1);
	}
	
	public  void setAsrPrayerCalciMethod(int asr_calci_method) {
		editor.putInt("asr_calci_method",asr_calci_method);
		editor.commit();
	}
	public  String getMeccaLiveVideoUrl() {
		return sharedPreferences.getString("mecca_live_video","");
	}
	
	public  void setMeccaLiveVideoUrl(String mecca_live_video) {
		editor.putString("mecca_live_video",mecca_live_video);
		editor.commit();
	}
	
	public  int getDefaultFreeSurah() {
		// -1 means no default free surah has been stored.
		return sharedPreferences.getInt("default_free",-1);
	}
	
	public  void setDefaultFreeSurah(int default_free) {
		editor.putInt("default_free",default_free);
		editor.commit();
	}
	
	public int getNextFreeSurahAfterShare() {
		// -1 means no next free surah has been stored.
		return sharedPreferences.getInt("next_free",-1);
	}	
	
	public void setNextFreeSurahAfterShare(int next_free) {
		editor.putInt("next_free",next_free);
		editor.commit();
	}	
	
	/**
	 * Reads the same "share_array" key as getShareArray, but returns "" when it is absent, whereas
	 * getShareArray returns null; callers that test for null must use getShareArray.
	 */
	public  String getNShareArray() {
		return sharedPreferences.getString("share_array","");
	}
	
	public  void setShareArray(String share_array) {
		editor.putString("share_array",share_array);
		editor.commit();
	}	
	
	/**
	 * Returns null, not "", when no share array has been stored.
	 */
	public  String getShareArray() {
		return sharedPreferences.getString("share_array",null);
	}
	
	 public  String getFbAccessToken() {
		  return sharedPreferences.getString("access_token", "");
	  }
	  
	  //sets value of facebook access token
	  public  void setFbAccessToken(String access_token) {
		  editor.putString("access_token", access_token);
	      editor.commit();
	  }
	  
	  
		 public  String getFbuserID() {
			  return sharedPreferences.getString("user_id", "");
		  }
		  
		  //sets value of facebook user id
		  public  void setFbUserID(String user_id) {
			  editor.putString("user_id", user_id);
		      editor.commit();
		  }
		  
		  //gets url of the next page of facebook friends
		  public  String getURLNextPageOfFbFrinds() {
			  return sharedPreferences.getString("URLNextPageOfFbFrinds", "");
		  }
		  
		  //sets url of the next page of facebook friends
		  public  void setURLNextPageOfFbFrinds(String URLNextPageOfFbFrinds) {
			  editor.putString("URLNextPageOfFbFrinds", URLNextPageOfFbFrinds);
		      editor.commit();
		  }
	  
	  
      //gets whether the user is a valid operator user
	  public boolean getIsValidOperatorUser() {
	    // The key keeps its capital "S" in "isValidOperatorUSer"; the setter uses the same
	    // spelling.
	    return sharedPreferences.getBoolean("isValidOperatorUSer", false);
	  }
	  
	  //sets whether the user is a valid operator user
	  public void setIsValidOperatorUser(boolean isValidOperatorUSer) {
	    editor.putBoolean("isValidOperatorUSer", isValidOperatorUSer);
	    editor.commit();
	  }
     
	  
	  

		//gets operator message
		  public  String getOperatorMessage() {
		    return sharedPreferences.getString("operator_message", "");
		  }
		  
		  //sets the public  value of operator message
		  public  void setOperatorMessage(String operator_message) {
		    editor.putString("operator_message", operator_message);
		    editor.commit();
		  }
		  
		  //get public  value of last saved hit number
		  public  String getlastSavedHitNumber() {
			    return sharedPreferences.getString("lastSavedHitNumber", "");
			  }
			  
			  //sets the public  value of last saved hit number 
			  public  void setlastSavedHitNumber(String lastSavedHitNumber) {
				  // Logs the value at error level on every call.
				  Log.e("last sav ="+lastSavedHitNumber, " ");
			    editor.putString("lastSavedHitNumber", lastSavedHitNumber);
			    editor.commit();
			  }
			  
			  //gets whether transliteration is active
			  public  boolean getIsTransliterationActive() {
				    return sharedPreferences.getBoolean("trans_active", false);
				  }
				  
				  //sets whether transliteration is active
				  public  void setIsTransliterationActive(boolean trans_active) {
					  // Logs at error level on every call.
					  Log.e("inside set is transliteation active", " ");
				    editor.putBoolean("trans_active", trans_active);
				    editor.commit();
				  }
				  
				  //gets the validity service hit date
				  public  long getValidityServiceHitDate() {
				     // -1 means the validity service date has never been stored.
				     return sharedPreferences.getLong("validity_service_date",-1);
				  }	
				  
				  //sets the validity service hit date
				  public  void setValidityServiceHitDate(long validity_service_date) {
					  editor.putLong("validity_service_date",validity_service_date);
					  editor.commit();
				  }
				  
				  
				  //gets the operator id
				  public  String getOperatorId() {
				    // Reads the key written by setOperatorId near the top of the class.
				    return sharedPreferences.getString("operator_id", "");
				  }
				  
				//sets public  iso code of country
				  public  void setCountryIsoCode(String country_iso_code) {
				    editor.putString("country_iso_code", country_iso_code);
				    editor.commit();
				  }
				  
				//gets public  iso code of country set earlier
				  public  String getCountryIsoCode() {
				    return sharedPreferences.getString("country_iso_code", "");
				  }
				  
				  
				  //sets public  location of database
				  public  void setDatabaseSavedLoc(String databaseLoc) {
				    editor.putString("databaseLoc", databaseLoc);
				    editor.commit();
				  }
				  
				  public  String getDatabaseSavedLoc() {
				    return sharedPreferences.getString("databaseLoc", "");
				  }
				  
				  public  int getUsedDatabaseLocation() {
				     // -1 means no database location index has been stored.
				     return sharedPreferences.getInt("usedDataLocation",-1);
				  }	
				  
				  
				  public  void setUsedDatabaseLocation(int usedDataLocation) {
				    editor.putInt("usedDataLocation", usedDataLocation);
				    editor.commit();
				  }
				  
				  
				  //sets the operator name
				  public  void setOperatorName(String operator_name) {
				    editor.putString("operator_name", operator_name);
				    editor.commit();
				  }
				  
				//gets the operator name
				  public  String getOperatorName() {
				    return sharedPreferences.getString("operator_name", "");
				  }	
				  
				//sets the terms and conditions
				  public  void setTnC(String tnc) {
				    editor.putString("tnc", tnc);
				    editor.commit();
				  }
				  
				//gets the terms and condition for the app
				  public  String getTnc() {
				    return sharedPreferences.getString("tnc", "");
				  }	
				  
				  
				//sets the udid of the device
				  public  void setUDID(String udid) {
				    editor.putString("udid", udid);
				    editor.commit();
				  }
				  
				//gets the udid of the device
				  public  String getUDID() {
				    return sharedPreferences.getString("udid", "");
				  }	
				  
				  //sets the logo
				  public  void setLogo(String logo) {
				    editor.putString("logo", logo);
				    editor.commit();
				  }
				  
				  public  String getLogo() {
				    return sharedPreferences.getString("logo", "");
				  }	
				  
				  //sets fazralarm
				  public  void setFazrAlarmService(String fazralarmService) {
				    editor.putString("fazralarmService", fazralarmService);
				    editor.commit();
				  }
				  
				  public  String getFazrAlarmService() {
				    // An unset value reads as "Activate", so this alarm counts as active until
				    // something else is stored.
				    return sharedPreferences.getString("fazralarmService", "Activate");
				  }	
				  
				  
				  
				  //stores Logo Location in sd card
				  
				  public  void setLogoLocation(String LogoLocation) {
					    editor.putString("LogoLocation", LogoLocation);
					    editor.commit();
					  }
				  
					public  String getLogoLocation() {
						
				          // This getter has a side effect: every call builds the default path and
				          // creates the wallpaper directories on external storage, even when a
				          // stored location exists. The result of mkdirs() is not checked.
				          String iconsStoragePath = Environment.getExternalStorageDirectory() + "/IslamicPortal/IslamicPortal_Wallpapers/";
				          File sdIconStorageDir = new File(iconsStoragePath);
				          //create storage directories, if they don't exist
				          sdIconStorageDir.mkdirs();
						
				       //default logo picture is logo.jpg in the storage directory
				          String logoLocationOnDefaultCase = sdIconStorageDir.toString() + "/" + "logo.jpg";
					    // With an external storage root of /storage/emulated/0, the default is
					    // /storage/emulated/0/IslamicPortal/IslamicPortal_Wallpapers/logo.jpg.
					    // File.toString() drops the trailing slash, so the added "/" gives a
					    // single separator.
					    return sharedPreferences.getString("LogoLocation", logoLocationOnDefaultCase);
					  }
			  
				  
				  //sets selected translation language
				  public  void setSelectedTranslationLanguage(String language) {
				    editor.putString("language", language);
				    editor.commit();
				  }
				  
				//gets selected translation language
					public  String getSelectedTranslationLanguage() {
					    // The unset value is the string "none", not "", so callers must compare
					    // against "none".
					    return sharedPreferences.getString("language", "none");
					}
					
					
					//get the value of boolean device info has been sent or not
					public boolean getHasDeviceInfoSent() {
						return sharedPreferences.getBoolean("device_info", false);
					}
					
					//sets whether device info has been sent
					public void setHasDeviceInfoSent(boolean device_info) {
						editor.putBoolean("device_info", device_info);
					    editor.commit();
					}
					
					
			     	
					public String getLocationAltitude() {
						//gets the stored altitude
						return sharedPreferences.getString("altitude", "0.0");
					}
					
				//sets the altitude of the location
					public void setLocationAltitude(String altitude) {
						editor.putString("altitude", altitude);
						editor.commit();
					}
					
									
					 //sets lastreadAyaNumber
					  public  void setLastReadAyaNumber(int lastReadAyaNumber) {
					    editor.putInt("lastReadAyaNumber", lastReadAyaNumber);
					    editor.commit();
					  }
			 
					 //gets lastReadAyaNumber
					  public int getLastReadAyaNumber() {
						  //default last read aya number is -1
						  return sharedPreferences.getInt("lastReadAyaNumber", -1);
						 
					  }
					  
					 //sets lastReadSurahNumber
					  public  void setLastReadSurahNumber(int lastReadSurahNumber) {
					    editor.putInt("lastReadSurahNumber", lastReadSurahNumber);
					    editor.commit();
					  }
			 
					 //gets lastReadSurahNumber
					  public int getLastReadSurahNumber() {
						  //default last read surah number is -1
						  return sharedPreferences.getInt("lastReadSurahNumber", -1);
						 
					  }
					  
					//sets dhuhr alarms
					  public  void setDhuhrAlarmService(String dhuhrAlarmService) {
					    editor.putString("dhuhrAlarmService", dhuhrAlarmService);
					    editor.commit();
					  }
					  
					  public  String getDhuhrAlarmService() {
					    // An unset value reads as "Activate".
					    return sharedPreferences.getString("dhuhrAlarmService", "Activate");
					  }	
					  
					  
					  //sets selected translation
					  public  void setSelectedTranslation(String translation) {
					    editor.putString("translation", translation);
					    editor.commit();
					  }
					  
					  public  String getSelectedTranslation() {
					    // The unset value is "none", not "".
					    return sharedPreferences.getString("translation", "none");
					  }
					    
					  	
					  	//sets transliteration status
						  public  void setTransliterationStatus(boolean transliteration) {
						    editor.putBoolean("transliteration", transliteration);
						    editor.commit();
						  }
						  
						  public  boolean getTransliterationStatus() {
						    // This key, "transliteration", is separate from "trans_active": this
						    // one defaults to true, the other to false.
						    return sharedPreferences.getBoolean("transliteration", true);
						  }
						  
						  //sets public  preferred voice of user
						  public  void setSelectedVoice(String voice) {
						    editor.putString("voice", voice);
						    editor.commit();
						  }
						  
						  public  String getSelectedVoice() {
						    return sharedPreferences.getString("voice", "Al-Sudais");
						  }
						    
						//sets maghrib alarms
						  public  void setMaghribAlarmService(String maghribAlarmService) {
						    editor.putString("maghribAlarmService", maghribAlarmService);
						    editor.commit();
						  }
						  
						  public  String getMaghribAlarmService() {
						    // An unset value reads as "Activate".
						    return sharedPreferences.getString("maghribAlarmService", "Activate");
						  }	
						  
						//sets isha alarms
						  public  void setIshaAlarmService(String ishaAlarmService) {
						    editor.putString("ishaAlarmService", ishaAlarmService);
						    editor.commit();
						  }
						  
						  public  String getIshaAlarmService() {
						    // An unset value reads as "Activate".
						    return sharedPreferences.getString("ishaAlarmService", "Activate");
						  }	
									
						  
						//sets asr alarms
						  public  void setAsrAlarmService(String asrAlarmService) {
						    editor.putString("asrAlarmService", asrAlarmService);
						    editor.commit();
						  }
						  
						  public  String getAsrAlarmService() {
						    // An unset value reads as "Activate".
						    return sharedPreferences.getString("asrAlarmService", "Activate");
						  }	
						  
						  
						  //sets date of the last set alarm
						  public  void setLastSetAlarmDate(Long alarmDate) {
						    // The Long is unboxed, so a null date throws a NullPointerException
						    // instead of clearing the value.
						    editor.putLong("alarmDate", alarmDate);
						    editor.commit();
						  }
						  
						  public  Long getLastSetAlarmDate() {
						    // Returns 0 boxed as a Long when no alarm date has been stored, never
						    // null.
						    return sharedPreferences.getLong("alarmDate",0);
						  }
						  
						
				  
			  
			  
			  
				  
				  
				  //sets selected position in the names of Allah
				  public  void setAllahNameSelectedPosition(int pos) {
				    editor.putInt("pos", pos);
				    editor.commit();
				  }
				  
				  public  int getAllahNameSelectedPosition() {
				    // The key is the generic "pos"; an unset position reads as 0, the first entry.
				    return sharedPreferences.getInt("pos", 0);
				  }
					      
							 
			  
				 
						
						  
						  
						//stores last known latitude of user
							public  void setLastKnownLat(String LastKnownLat) {
								editor.putString("LastKnownLat", LastKnownLat);
								editor.commit();
							}
							
						//gets last known latitude of user
							public  String getLastKnownLat() {
								// The default "0.0" parses as a number, unlike "".
								return sharedPreferences.getString("LastKnownLat", "0.0");
							}
							
						//stores last known longitude of user
							public  void setLastKnownLong(String LastKnownLong) {
								editor.putString("LastKnownLong", LastKnownLong);
								editor.commit();
							}
							
						//gets last known longitude of user
							public  String getLastKnownLong() {
								// The default "0.0" parses as a number, unlike "".
								return sharedPreferences.getString("LastKnownLong", "0.0");
							}
			  
						//gets Uri value of Alarm stored in sharedpref
							public  String getAlarmToneUriFazr() 
							{
								return sharedPreferences.getString("alarmToneUriFazr", "");
							}
							
							//gets Uri value of Alarm stored in sharedpref
							public  String getAlarmToneUriSunrise() 
							{
								return sharedPreferences.getString("alarmToneUriSunrise", "");
							}
							
							//gets Uri value of Alarm stored in sharedpref
							public  String getAlarmToneUriDhuhr() 
							{
								return sharedPreferences.getString("alarmToneUriDhuhr", "");
							}
							
							//gets Uri value of Alarm stored in sharedpref
							public  String getAlarmToneUriMaghrib() 
							{
								// The key is spelled "alarmToneUrMaghrib"; any code storing this
								// tone must use exactly that spelling or this getter keeps
								// returning "".
								return sharedPreferences.getString("alarmToneUrMaghrib", "");
							}
							
							//gets Uri value of Alarm stored in sharedpref
							public  String getAlarmToneUriIsha() 
							{
								return sharedPreferences.getString("alarmToneUriIsha", "");
							}
							
							//To set text size in sharedpref
							  public  void setTextSize(int i) {
							    editor.putInt("textSize", i);
							    editor.commit();
							  }
							  
							  public int getTextSize() {
							    // An unset text size reads as 1, not 0.
							    return sharedPreferences.getInt("textSize", 1);
							  }
											  
	 
							  //sets adhan for fajr
							  public  void setAdhanForFazr(String adhanfazr) {
							    editor.putString("adhanfazr", adhanfazr);
							    editor.commit();
							  }
							  
							  public  String getAdhanForFazr() {
							    // The adhan is stored by its display name; an unset Fajr value
							    // reads as "Adhan Madina (Fajr)", unlike the other prayers.
							    return sharedPreferences.getString("adhanfazr", "Adhan Madina (Fajr)");
							  }
							  
							  //sets adhan for dhuhr
							  public  void setAdhanForDhuhr(String adhanDhuhr) {
							    editor.putString("adhanDhuhr", adhanDhuhr);
							    editor.commit();
							  }
							  
							  public  String getAdhanForDhuhr() {
							    return sharedPreferences.getString("adhanDhuhr", "Adhan Madina");
							  }
								
							//sets adhan for asr
							  public  void setAdhanForAsr(String adhanAsr) {
							    editor.putString("adhanAsr", adhanAsr);
							    editor.commit();
							  }
							  
							  public  String getAdhanForAsr() {
							    return sharedPreferences.getString("adhanAsr", "Adhan Madina");
							  }
							  
							  
							//sets adhan for maghrib
							  public  void setAdhanForMaghrib(String adhan_maghrib) {
							    editor.putString("adhan_maghrib", adhan_maghrib);
							    editor.commit();
							  }
							  
							  public  String getAdhanForMaghrib() {
							    return sharedPreferences.getString("adhan_maghrib", "Adhan Madina");
							  }
							    
							  
							//sets adhan for isha
							  public  void setAdhanForIsha(String adhanisha) {
							    editor.putString("adhanisha", adhanisha);
							    editor.commit();
							  }
							  
							  public  String getAdhanForIsha() {
							    return sharedPreferences.getString("adhanisha", "Adhan Madina");
							  }
							  
							  //sets alert timing for fajr
							  public  void setAlertTimingForFazr(String alertTimingfazr) {
							    editor.putString("alertTimingfazr", alertTimingfazr);
							    editor.commit();
							  }
							  
							  public  String getAlertTimingForFazr() {
							    // Timings are stored as display text such as "0 minute", not as a
							    // number of minutes.
							    return sharedPreferences.getString("alertTimingfazr", "0 minute");
							  }
							  
							  //sets alert timing for sunrise
							  public  void setAlertTimingForSunrise(String alertTimingSunrise) {
							    editor.putString("alertTimingSunrise", alertTimingSunrise);
							    editor.commit();
							  }
							  
							  public  String getAlertTimingForSunrise() {
							    return sharedPreferences.getString("alertTimingSunrise", "0 minute");
							  }
							  
							  //sets alert timing for dhuhr
							  public  void setAlertTimingForDhuhr(String alertTimingDhuhr) {
							    editor.putString("alertTimingDhuhr", alertTimingDhuhr);
							    editor.commit();
							  }
							  
							  public  String getAlertTimingForDhuhr() {
							    return sharedPreferences.getString("alertTimingDhuhr", "0 minute");
							  }
								
							//sets alert timing for asr
							  public  void setAlertTimingForAsr(String alertTimingForAsr) {
							    editor.putString("alertTimingForAsr", alertTimingForAsr);
							    editor.commit();
							  }
							  
							  public  String getAlertTimingForAsr() {
							    return sharedPreferences.getString("alertTimingForAsr", "0 minute");
							  }
							  
							  
							//sets alert timing for maghrib
							  public  void setAlertTimingForMaghrib(String alert_timing_maghrib) {
							    editor.putString("alert_timing_maghrib", alert_timing_maghrib);
							    editor.commit();
							  }
							  
							  public  String getAlertTimingForMaghrib() {
							    return sharedPreferences.getString("alert_timing_maghrib", "0 minute");
							  }
							    
							  
							//sets alert timing for isha
							  public  void setAlertTimingForIsha(String alertTimingIsha) {
							    editor.putString("alertTimingIsha", alertTimingIsha);
							    editor.commit();
							  }
							  
							  public  String getAlertTimingForIsha() {
							    return sharedPreferences.getString("alertTimingIsha", "0 minute");
							  }
									  
														  
					
							
							//Set wallpaper
							  public  void setWallpaper(String wallpaper) {
							    editor.putString("wallpaper", wallpaper);
							    editor.commit();
							  }
							  
							 //Home help screen visited or not
									public void setHomeHelpScreenVisited(int helpScreenVisited) 
									{
										editor.putInt("homeHelpScreenVisited", helpScreenVisited);
										editor.commit();
									}
							
							//get status of tasbih help screen
							public int getTasbihScreenVisited() {
								// -1 means this help screen has not been recorded as visited.
								return sharedPreferences.getInt("tasbihScreenVisited", -1);
							}
									
							//set status of tasbih help screen
							public void setTasbihScreenVisited(int tasbihScreenVisited) {
								editor.putInt("tasbihScreenVisited", tasbihScreenVisited);
								editor.commit();
							}
						
							//get status of select surah help screen
							public int getSelectSurahScreenVisited() {
								// -1 means not yet recorded as visited.
								return sharedPreferences.getInt("selectSurahScreenVisited", -1);
							}
									
							//set status of select surah help screen
							public void setSelectSurahScreenVisited(int selectSurahScreenVisited) {
								editor.putInt("selectSurahScreenVisited", selectSurahScreenVisited);
								editor.commit();
							}
									
							//get status of prayer alert help screen
							public int getPrayerAlertScreenVisited() {
								// -1 means not yet recorded as visited.
								return sharedPreferences.getInt("prayerAlertScreenVisited", -1);
							}
									
							//set status of prayer alert help screen
							public void setPrayerAlertScreenVisited(int prayerAlertScreenVisited) {
								editor.putInt("prayerAlertScreenVisited", prayerAlertScreenVisited);
								editor.commit();
							}
									
							//Home help screen visited or not
							public int getHomeHelpScreenVisited() 
							{
								// -1 means not yet recorded as visited.
								return sharedPreferences.getInt("homeHelpScreenVisited", -1);
							}
									
							//Quran help screen visited or not
							public void setQuranHelpScreenVisited(int helpScreenVisited) 
							{
								// Writes "QuranHomeHelpScreenVisited", the same key
								// getQuranHelpScreenVisited reads.
								editor.putInt("QuranHomeHelpScreenVisited", helpScreenVisited);
								editor.commit();
							}
									
							//terms and conditions screen visited or not
							public int getTnCVisited() 
							{
								// -1 means the terms screen has not been recorded as visited.
								return sharedPreferences.getInt("tncVisited", -1);
							}
									
									
							//terms and conditions screen visited or not
							public void setTnCVisited(int tncVisited) 
							{
								editor.putInt("tncVisited", tncVisited);
								editor.commit();
							}
									
									
							//QuranHomeHelpScreenVisited
							public int getQuranHelpScreenVisited() 
							{
								return sharedPreferences.getInt("QuranHomeHelpScreenVisited", -1);
							}

							
							  //Get wallpaper
							  public  String getWallpaper() 
							  {  
							    return sharedPreferences.getString("wallpaper", "");
							  }	
							  
							  
							//set the default directory where we wish to store the file
							  public  void setDirectoryPath(String directorypath) {
							    editor.putString("directorypath", directorypath);
							    editor.commit();
							  }
							  
							  //get the default directory where we wish to store the file
							  public  String getDirectoryPath() {
							    // The default is computed at call time from the external storage
							    // root, so it is only a default and is never stored until
							    // setDirectoryPath is called.
							    return sharedPreferences.getString("directorypath", Environment.getExternalStorageDirectory().toString());
							  }
							  
							
							  
								 
}
