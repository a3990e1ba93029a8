package com.app.ibadat;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import localbackend.LocalBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.app.ibadat.bean.BookmarkBean;
import com.app.ibadat.bean.PrayerTimeLocationBean;
import com.app.ibadat.bean.RegistrationBean;
import com.app.ibadat.bean.SurahBean;
import com.app.ibadat.bean.TranslationBean;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.database.MySQLiteHelper;
import com.app.ibadat.helper.HitNetworkHelperClass;
import com.app.ibadat.networkconnection.NetworkCall;

/** The parts every job rests on: the web service calls, the shipped database, the network call. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
	private LocalBackend backend;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		backend = Host.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void registrationAndVersionCheckReachTheBackendAndThePreferences() throws Exception {
		HitNetworkHelperClass helper = new HitNetworkHelperClass(activity);
		Map<String, String> registration = new HashMap<String, String>();
		for (String key : new String[] { "language", "country_code", "network_code", "device_type", "resulation" })
			registration.put(key, "v");
		registration.put("device_id", "device-registered");
		RegistrationBean registered = helper.callRegistrationWebservice(registration);
		assertEquals("success", registered.getResponseString());
		assertEquals("1", registered.getOperator_id());
		assertTrue(registered.getTnc().contains("Terms"));
		JSONObject kept = backend.registrations.get(backend.registrations.size() - 1);
		assertEquals("device-registered", kept.getString("device_id"));

		Map<String, String> version = new HashMap<String, String>();
		for (String key : new String[] { "device_info", "device_type", "voice_version", "translation_version",
				"device_id", "operator_id", "device_country", "device_language" })
			version.put(key, "1");
		assertEquals("success", helper.callVersionWebService(version).getResponseString());
		IslamicPortalSharedPrefrences prefs = new IslamicPortalSharedPrefrences(activity);
		assertEquals(backend.url() + "live/audio", prefs.getMeccaLiveAudioUrl());
		assertEquals(3, prefs.getDefaultFreeSurah());
		assertEquals(3, prefs.getNextFreeSurahAfterShare());
		assertEquals("2,5,10", prefs.getShareArray());
		assertFalse("unpaid device", prefs.getIsValidOperatorUser());
	}

	@Test
	public void shippedDatabaseIsCopiedAndRead() throws Exception {
		DatabaseCommands databaseCommands = new DatabaseCommands(activity);
		assertFalse(databaseCommands.checkDataBase());
		MySQLiteHelper.getInstance(activity).copyDatabase();
		assertTrue(databaseCommands.checkDataBase());

		ArrayList<SurahBean> surahs = databaseCommands.getAllSurahNames();
		assertEquals(114, surahs.size());
		assertEquals("Al-Fatihah", surahs.get(0).getSurahNameInEnglish());
		// surah 2: the bismillah heading row, then its 286 ayas without the bismillah
		ArrayList<TranslationBean> ayas = databaseCommands.select_quran_translation_query(2);
		assertEquals(287, ayas.size());
		assertEquals("0", ayas.get(0).getAya_number());
		assertEquals("\u0627\u0644\u0653\u0645\u0653", ayas.get(1).getAya_in_arabic().trim());

		databaseCommands.setBookmarkOfSpecificSurah(2, 5, 1, 0, 0);
		BookmarkBean bookmark = databaseCommands.getBookmarkOfSpecificSurah(2);
		assertEquals("5", bookmark.getAya_num());

		PrayerTimeLocationBean pakistan = databaseCommands.getPrayerTime("PK");
		assertEquals("Islamabad", pakistan.getCapital());
		assertEquals("1", pakistan.getP_cal_method());
	}

	@Test
	public void networkCallAnswersAFailureNameWhenNothingListens() throws Exception {
		NetworkCall call = new NetworkCall();
		call.setSetTimeout(2000);
		assertEquals("IOException", call.hitNetwork("http://127.0.0.1:9/api/terms", new JSONObject()));
	}
}
