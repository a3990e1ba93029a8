/*
 * Shares app-wide values: fixed keys and request codes, plus static fields that any code can
 * change at run time and that every caller sees at once.
 */
package com.app.ibadat.constants;

import java.util.HashMap;

public class AppConstants {
	
	public static final String FLURRY_KEY= "YOUR_FLURRY_API_KEY";
	public static String REG_ID = "";
	public static final int REAUTH_ACTIVITY_CODE = 200;
	public static final int GOOGLE_PLUS_CODE = 201;
	public static final int COUNTRY_CODE = 412;
	public static final String PROJECT_ID = "YOUR_GCM_SENDER_ID";
	public static final String TYPE = "type";
	public static final String ALERT = "alert";
	
	public static final String ISLAMIC_PORTAl_SHARED_PREFS = "islamic_portal";
	
	
	/**
	 * final fixes only the reference; entries in this shared map can still be added and removed
	 * from anywhere.
	 */
	public static final HashMap<String, String> voiceRequestQueueHashmap = new HashMap<String, String>();
	public static int currentPlayedChunk=-1;//when play is started it always toplay 0,this variable will be used to decide which chunk has to be played next
	public static boolean WAITINGFORFILE = false;
	
	/**
	 * Five distinct codes, one per prayer, so each alarm can be told apart.
	 */
	public static final int ALARM_REQUEST_CODE_FAZR = 1;
	public static final int ALARM_REQUEST_CODE_ISHA = 2;
	public static final int ALARM_REQUEST_CODE_MAGHRIB = 3;
	public static final int ALARM_REQUEST_CODE_DHUHR = 4;
	public static final int ALARM_REQUEST_CODE_ASR = 5;
	
	
	public static boolean fbLogin = false;
	
	
}
