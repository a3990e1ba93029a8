/*
 * Collects helpers for an Android screen: it copies assets and installs zipped translations, reads
 * network, SIM and display facts, decodes bitmaps at reduced sizes, turns clock text into epoch
 * milliseconds, builds the day's prayer times and picks storage folders. Each instance binds
 * either an Activity or a plain Context and builds its own preferences wrapper from it. Most
 * methods go through `activity`, so they need the Activity constructor; `getCountryCodeISO` and
 * `setDownloadPath` fall back to `context`, and `dpToPx` returns -1 without an Activity.
 * `saveFile` writes its image later on a Handler and reports the outcome through the `flag` field.
 */
package com.app.ibadat.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.asynctask.DownLoadAsyncTask;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.parser.IslamicPortalParserClass;
import com.app.ibadat.helper.PrayTime;
import com.app.ibadat.loader.FileCache;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.zip.ZipInputStream;

public class Formatter {


	/**
	 * Set only by the Activity constructor; stays null when the Context constructor is used.
	 */
	private Activity activity;
	/**
	 * Set only by the Context constructor; stays null when the Activity constructor is used.
	 */
	private Context context;
	/**
	 * Shared by the storage, voice and translation helpers; `setDownloadPath` replaces it with a
	 * fresh wrapper.
	 */
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	/**
	 * Holds the last folder chosen by `getRootDirectoryToSaveFile`.
	 */
	private File rootDir = null;
	 /**
	  * Written by the Runnable that `saveFile` posts, so it holds a stale value until about 100 ms
	  * after that call returns.
	  */
	 boolean flag = false;

	public Formatter(Activity activity) {

		this.activity = activity;

		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this.activity);
	}

	public Formatter(Context context) {

		this.context = context;

		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this.context);
	}


	/**
	 * Copies one bundled asset to IslamicPortal/<filename>, on external storage when it is mounted
	 * and in the app's files folder otherwise.
	 */
	public void copyAssets(String filename) {
		AssetManager assets = activity.getAssets();
		InputStream input = null;
		OutputStream output = null;
		try {
			input = assets.open(filename);
			File outFile;
			// FileOutputStream does not create parent folders, so the IslamicPortal folder must
			// already exist; if it does not, the IOException is logged and nothing is copied.
			if (getSdCardMounted())
				outFile = new File(Environment.getExternalStorageDirectory() + "/"
						+ "IslamicPortal", filename);
			else
				outFile = new File(activity.getFilesDir() + "/" + "IslamicPortal",
						filename);

			output = new FileOutputStream(outFile);

			copyFile(input, output);

			input.close();

			output.flush();
			output.close();
		} catch (IOException e) {
			Log.e("tag", "Failed to copy asset file: " + filename, e);
		} finally {
			// The streams are closed here as well, so an exception part way through still releases
			// both of them.
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (IOException e) {
			}
		}
	}

	/** The app's loading dialog, showing the given text beside the turning loader. */
	public Dialog createProgressDialog(int textId) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
		// The dialog cannot be cancelled, so the caller must dismiss it.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.loading_textView)).setText(textId);
		ImageView loader = (ImageView) dialog.findViewById(R.id.loading_imageView);
		loader.setImageResource(R.anim.loader);
		((AnimationDrawable) loader.getDrawable()).start();
		return dialog;
	}

	/**
	 * Installs a downloaded translation (flag 1) or transliteration (flag 2) into its table. The
	 * zip holds one JSON file in the form of the api/trans translation answer.
	 */
	public void installTranslationZip(String zipPath, String tableName,
			int translationOrTransliterationFlag) throws IOException {
		// Reads only the first zip entry, so any further entries are ignored.
		ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
		ByteArrayOutputStream json = new ByteArrayOutputStream();
		try {
			// A zip with no entries fails here, before any table is created.
			if (zip.getNextEntry() == null)
				throw new IOException("empty zip " + zipPath);
			// The whole JSON is buffered in memory and then decoded as UTF-8 for the parser.
			copyFile(zip, json);
		} finally {
			zip.close();
		}
		DatabaseCommands databaseCommands = new DatabaseCommands(activity);
		// The table is created before the parsed rows are inserted into it.
		databaseCommands.create_table(tableName, translationOrTransliterationFlag);
		databaseCommands.insertTranslation(new IslamicPortalParserClass(activity)
				.parseGetTranslationWebServiceResponse(json.toString("UTF-8")), tableName);
	}

	/**
	 * Copies in 1 KB chunks until read() returns -1. It closes neither stream, so the caller owns
	 * both of them.
	 */
	private void copyFile(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int read;

		while ((read = input.read(buffer)) != -1) {
			output.write(buffer, 0, read);
		}
	}

	/**
	 * Opens a blocking connection and returns the server's Content-Length. That value is -1 when
	 * the server sends no length, and the method also returns -1 for a bad URL or an I/O error.
	 */
	public int getSizeOfFile(String file) {

		URL url;
		try {
			url = new URL(file);
			URLConnection urlConnection = url.openConnection();
			urlConnection.connect();

			return urlConnection.getContentLength();

		} catch (MalformedURLException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		}
		return -1;

	}

	/**
	 * Reports true when the mobile or the wifi network is connected or still connecting.
	 */
	public boolean check3GOrWi_fi() {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A wifi-only device has no mobile network at all.
		boolean is3g = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
				&& cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();

		boolean isWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.isConnectedOrConnecting();

		System.out.println(is3g + " net " + isWifi);

		return is3g || isWifi;

	}

	/**
	 * Converts dp to pixels and rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5 +
	 * 0.5 = 5.0, which becomes 5.
	 */
	public int dpToPx(int dp) {

		if (activity != null) {
			DisplayMetrics displayMetrics = activity.getResources()
					.getDisplayMetrics();

			int px = (int) (dp * (displayMetrics.density) + 0.5);

			return px;
		}

		return -1;
	}

	/**
	 * Returns the manifest versionName, or null if the package lookup fails.
	 */
	public String getAppVersion() {

		String version = null;
		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			version = pInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;

	}

	/**
	 * Returns a value in [min, max), with max excluded. max must be greater than min, otherwise
	 * nextInt throws IllegalArgumentException; e.g. (1, 5) can give 1, 2, 3 or 4.
	 */
	public int findRandomNumber(int min, int max) {
		Random r = new Random();
		int output = r.nextInt(max - min) + min;

		Log.e("range 1=" + min, " range 2=" + max + " output =" + output);

		return output;

	}

	public String getAppName() {
		int stringId = activity.getApplicationInfo().labelRes;
		String appname = activity.getString(stringId);
		return appname;
	}

	/**
	 * Takes a zero-based month, so 0 gives January and 11 gives December; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String gettheMonth(int month) {
		String[] months = { "January", "February", "March", "April", "May",
				"June", "July", "August", "September", "October", "November",
				"December" };
		return months[month];
	}

	/**
	 * Returns the language name in the default locale's own wording, e.g. "English", while the
	 * logged value is the three-letter ISO code.
	 */
	public String getDeviceLanguage() {

		Log.e(" code =" + Locale.getDefault().getISO3Language(), " ");

		return Locale.getDefault().getDisplayLanguage();

	}

	/**
	 * Returns the two-letter language code of the default locale, e.g. "en".
	 */
	public String getDeviceLanguageCode() {

		Log.e(" code =" + Locale.getDefault().getLanguage(), " ");

		return Locale.getDefault().getLanguage();

	}

	public String getDeviceName() {
		String deviceName = Build.MODEL;

		System.out.println("Device Name--" + deviceName);

		return deviceName;

	}

	/**
	 * Turns the SIM's ISO country code into a country-only Locale so that its display name can be
	 * read, e.g. "us" gives "United States" on an English device.
	 */
	@SuppressLint("NewApi")
	public String getCountry() {

		TelephonyManager tel = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		Locale loc = new Locale("", tel.getSimCountryIso());
		Log.e("country name =" + loc.getDisplayCountry(), " ");
		return loc.getDisplayCountry();

	}

	/**
	 * The network operator string is the mobile country code followed by the network code, so the
	 * first three characters form the country code, e.g. "310260" gives "310".
	 */
	@SuppressLint("NewApi")
	public  String getCountryCode() {

		String myCellularCode = null;

		TelephonyManager tel = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = tel.getNetworkOperator();

		if (networkOperator != null) {
			if (networkOperator.length() > 0) {
				try {

					// A string shorter than three characters makes substring throw, and the catch
					// then returns null.
					myCellularCode = networkOperator.substring(0, 3);
					return myCellularCode;
				} catch (Exception e) {
					return myCellularCode;
				}

			}

		}

		return myCellularCode;
	}

	/**
	 * Returns false only for an unknown or absent SIM. Locked, PIN, PUK and ready states, and any
	 * state not listed, all return true.
	 */
	@SuppressLint("NewApi")
	public boolean checkSimExistOrNOt() {

		boolean flag = true;

		TelephonyManager telMgr = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		int simState = telMgr.getSimState();

		switch (simState) {
		case TelephonyManager.SIM_STATE_UNKNOWN:
			flag = false;
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			Log.e("sim not", " ");
			flag = false;
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			flag = true;
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			flag = true;
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			flag = true;
			break;
		case TelephonyManager.SIM_STATE_READY:
			flag = true;
			break;
		default:
			break;
		}
		return flag;

	}

	/**
	 * Returns everything after the first three characters of the operator string, i.e. the network
	 * code, e.g. "310260" gives "260".
	 */
	@SuppressLint("NewApi")
	public String getNetworkCode() {

		String myCellularCode = null;

		TelephonyManager tel = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		String networkOperator = tel.getNetworkOperator();

		if (networkOperator != null) {
			if (networkOperator.length() > 0) {
				try {
					Log.e("mnc= " + myCellularCode, " ");
					myCellularCode = networkOperator.substring(3);
					return myCellularCode;
				} catch (Exception e) {
					return myCellularCode;
				}

			}

		}

		return myCellularCode;
	}

	/**
	 * Picks one sample size from height first and lets the width test override it. For example, a
	 * 3000x2000 image with a 600x500 target gets round(2000/500) = 4; 3000/4 = 750 is still wider
	 * than 600, so the size becomes round(3000/600) = 5.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String imageFile,
			int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the dimensions are read and no pixels are allocated.
		BitmapFactory.decodeFile(imageFile, options);

		int height = options.outHeight;
		int width = options.outWidth;
		// RGB_565 uses two bytes per pixel and keeps no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		int inSampleSize = 1;

		if (height > reqHeight) {
			inSampleSize = Math.round((float) height / (float) reqHeight);
		}
		int expectedWidth = width / inSampleSize;

		if (expectedWidth > reqWidth) {
			inSampleSize = Math.round((float) width / (float) reqWidth);
		}

		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(imageFile, options);
	}

	/**
	 * Halves the size while both halves stay at or above the required size. For example, 1600x1200
	 * with a 300x300 target becomes 800x600 at scale 2, then 400x300 at scale 4, and stops because
	 * 200 < 300. An I/O error returns null.
	 */
	public Bitmap decodeFile(File f, int REQUIRED_WIDTH, int REQUIRED_HEIGHT) {
		Bitmap b = null;
		// Decode image size

		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int scale = 1;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			while (true) {
				if (width_tmp / 2 < REQUIRED_WIDTH
						|| height_tmp / 2 < REQUIRED_HEIGHT) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();
		} catch (IOException e) {
		}
		return b;
	}

	/**
	 * Parses day-month-year text with dashes. If parsing fails, the Date created on the next line
	 * is returned, i.e. the current time.
	 */
	@SuppressLint("SimpleDateFormat")
	public Date convertStringToDate(String string) {
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		Date convertedDate = new Date();
		try {
			convertedDate = format.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println(convertedDate);

		return convertedDate;

	}

	public void formatCurrentDate() {

		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

		Date today = new Date(Calendar.getInstance().getTimeInMillis());

		format.format(today);

	}

	/**
	 * Maps ldpi, mdpi, hdpi and xhdpi to 1 to 4. Every other density keeps the mdpi default of 2.
	 */
	public int returnResolution() {
		int flag = 2;

		DisplayMetrics metrics = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW: // ldpi 120dpi
			flag = 1;

			break;

		case DisplayMetrics.DENSITY_MEDIUM: // mdpi 160dpi
			flag = 2;

			break;

		case DisplayMetrics.DENSITY_HIGH: // hdpi 240dpi
			flag = 3;

			break;
		case DisplayMetrics.DENSITY_XHIGH: // xhdpi 320dpi
			flag = 4;

			break;

		}
		return flag;

	}

	/**
	 * Reads the default display's current metrics, so the value follows the present orientation;
	 * `getScreenHeight` works the same way.
	 */
	public int getScreenWidth() {

		DisplayMetrics displayMetrics = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		return displayMetrics.widthPixels;

	}

	public int getScreenHeight() {

		DisplayMetrics displayMetrics = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		return displayMetrics.heightPixels;

	}

	/**
	 * Returns the matching SCREENLAYOUT_SIZE constant, and NORMAL when the size bits match none of
	 * the four, e.g. when the size is undefined.
	 */
	@SuppressLint("NewApi")
	public int getScreenSize() {

		Configuration config = activity.getResources().getConfiguration();
		return ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) ? Configuration.SCREENLAYOUT_SIZE_SMALL
				: (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL ? Configuration.SCREENLAYOUT_SIZE_NORMAL
						: (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ? Configuration.SCREENLAYOUT_SIZE_LARGE
								: (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ? Configuration.SCREENLAYOUT_SIZE_XLARGE
										: Configuration.SCREENLAYOUT_SIZE_NORMAL;

	}

	/**
	 * Turns each "HH:mm" string into epoch milliseconds for that time today. The seconds and
	 * milliseconds are kept from the current moment, because the Calendar is not cleared.
	 */
	public ArrayList<Long> convertTimeInInteger(ArrayList<String> array,int counter) {
		ArrayList<Long> convertArray = new ArrayList<Long>();
		for (int i = 0; i < array.size(); i++) {
			String[] str = array.get(i).split(":");
			Calendar calNextNSalat = Calendar.getInstance();
			calNextNSalat.set(Calendar.HOUR_OF_DAY, Integer.parseInt(str[0]));
			calNextNSalat.set(Calendar.MINUTE, Integer.parseInt(str[1]));
			Log.e("hour " + Integer.parseInt(str[0]), " min="
					+ Integer.parseInt(str[1]));
			long added;
			// A counter of 1 moves every time to tomorrow: it adds 86400000 ms, which is one day,
			// plus 1 ms.
			if(counter==1){
				added = 86400000 + calNextNSalat.getTimeInMillis()+1;

			}
			else
				added = calNextNSalat.getTimeInMillis();

			Log.e("current in milis "+calNextNSalat.getTimeInMillis(),"added "+added);
			convertArray.add(added);
			System.out.println(convertArray.get(i));
		}
		return convertArray;
	}

	/**
	 * Accepts text with a trailing suffix such as "5:30 pm". Only the number is kept, and it is
	 * set as HOUR_OF_DAY, so this gives 05:30 and the suffix has no effect.
	 */
	public long convertTimeInInteger(String str,int counter) {

		String[] hourAndMinute = str.split(":");
		String[] minuteAndSuffix = hourAndMinute[1].split(" ");
		long result;

		Calendar calNextNSalat = Calendar.getInstance();
		calNextNSalat.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourAndMinute[0]));
		calNextNSalat.set(Calendar.MINUTE, Integer.parseInt(minuteAndSuffix[0]));
		// A counter of 1 shifts the result by one day plus 1 ms, the same as in the list version.
		if(counter==1){
			result = 86400000 + calNextNSalat.getTimeInMillis()+1;

		}
		else
			result = calNextNSalat.getTimeInMillis();

			Log.e("hour " + Integer.parseInt(hourAndMinute[0]), " min="
					+ Integer.parseInt(minuteAndSuffix[0]));

	
		return result;
	}

	/**
	 * Decodes the copy that FileCache holds for the URL and then stores it after a 100 ms delay.
	 * The Handler binds to the calling thread's Looper, so this method must run on a thread that
	 * has one.
	 */
	public void saveFile(final String sdPath, final String urlString) {
		
		
		FileCache fCache= new FileCache(activity);

		 final File file = fCache.getFile(urlString);
		 
		 
		 Log.e("file="+file, " ");
		 
		 BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// If the cache holds no decodable file, the bitmap is null, and `storeImage` then starts a
		// download instead.
		final Bitmap bitmap = BitmapFactory.decodeFile(file.toString(),options);
			Handler h = new Handler();
			h.postDelayed(new Runnable()

			{
				public void run() {

					if (storeImage(bitmap, sdPath,urlString))
						flag = true;
					else
						flag = false;

				}
			}, 100L);

	
	}

	/**
	 * Saves to IslamicPortal/IslamicPortal_Wallpapers/<sdPath>.jpg, on external storage when it is
	 * mounted and in the files folder otherwise. It returns false only when opening or writing the
	 * file throws.
	 */
	private boolean storeImage(Bitmap imageData,String sdPath,String imagePath) {
		{

			File sdIconStorageDir = null;
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {

				String iconsStoragePath = Environment
						.getExternalStorageDirectory()
						+ "/IslamicPortal/IslamicPortal_Wallpapers/";

				sdIconStorageDir = new File(iconsStoragePath);

			} else {

				String iconsStoragePath = activity.getFilesDir()
						+ "/IslamicPortal/IslamicPortal_Wallpapers/";

				sdIconStorageDir = new File(iconsStoragePath);

			}

			// create storage directories, if they don't exist
			sdIconStorageDir.mkdirs();

			try {
				String filePath = sdIconStorageDir.toString() + "/" + sdPath
						+ ".jpg";

				// The path is saved in preferences before any bytes are written, so it is recorded
				// even if the write later fails.
				islamicPortalSharedPrefrences.setLogoLocation(filePath);

				FileOutputStream fileOutputStream = new FileOutputStream(
						filePath);

				BufferedOutputStream bos = new BufferedOutputStream(
						fileOutputStream);

				// When a bitmap exists it is compressed here. Otherwise DownLoadAsyncTask fetches
				// imagePath into the same filePath in the background.
				if (imageData != null)

					imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);

				else
					new DownLoadAsyncTask(activity,
							imagePath, filePath,1).execute(" ");

				bos.flush();
				bos.close();

			} catch (FileNotFoundException e) {
				Log.w("TAG", "Error saving image file: " + e.getMessage());
				return false;
			} catch (IOException e) {
				Log.w("TAG", "Error saving image file: " + e.getMessage());
				return false;
			}

			return true;
		}
	}

	/**
	 * Returns the external storage root when it is mounted and the app's files folder otherwise,
	 * and caches the result in `rootDir`.
	 */
	public File getRootDirectoryToSaveFile() {

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			rootDir = Environment.getExternalStorageDirectory();
		}

		else

		{
			rootDir = activity.getFilesDir();
		}

		return rootDir;
	}

	public boolean getSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Turns the selected voice into a file-name stem: lower case, spaces become underscores and
	 * hyphens are dropped, e.g. "Voice One-A" gives "voice_onea".
	 */
	public String convertSelectedVoiceIntoFileName() {

		String recorder_name = islamicPortalSharedPrefrences.getSelectedVoice();

		return recorder_name.toLowerCase().replace(" ", "_").replace("-", "");

	}

	/**
	 * Same rules as the previous method, applied to the name passed in.
	 */
	public String getFormattedVoiceIntoFileName(String recorder_name) {

		return recorder_name.toLowerCase().replace(" ", "_").replace("-", "");

	}

	/**
	 * Joins the selected translation and its language, e.g. "My Translator" and "Urdu" give
	 * "my_translator_urdu". Hyphens are kept here.
	 */
	public String convertSelectedTranslationFileName() {

		String translator_name = islamicPortalSharedPrefrences.getSelectedTranslation();

		translator_name = translator_name.toLowerCase().replace(" ", "_");

		String finalString = islamicPortalSharedPrefrences
				.getSelectedTranslationLanguage();

		String in_lower = finalString.toLowerCase();

		translator_name = translator_name + "_" + in_lower;

		Log.e("translation name=" + translator_name, " ");
		return translator_name;

	}

	/**
	 * Same format as the previous method, built from the arguments rather than from preferences.
	 */
	public String getTranslationFormattedFileName(String translator_name,
			String language) {

		translator_name = translator_name.toLowerCase().replace(" ", "_");

		String in_lower = language.toLowerCase();

		translator_name = translator_name + "_" + in_lower;

		Log.e("translation name=" + translator_name, " ");
		return translator_name;

	}

	/**
	 * Takes a one-based month and subtracts 1 for GregorianCalendar. The offset is read at 12:00
	 * on that date, so it is the one in force at midday.
	 */
	public double calculateGMTOffset(int year, int month, int day) {
		Calendar mCalendar = new GregorianCalendar(year, month - 1, day, 12, 0);
		TimeZone mTimeZone = mCalendar.getTimeZone();
		int mGMTOffset = mTimeZone.getOffset(mCalendar.getTimeInMillis());
		// The zone's offset on that day, daylight saving included. For example, 19800000 ms /
		// 3600000 gives 5.5 hours.
		double gmt = mGMTOffset / (1000.0 * 60 * 60);
		return gmt;

	}

	// -----------------Get Current Date and
	// Time-------------------------//------

	public long getCurrentTimeInMillis() {

		// Calendar.HOUR runs from 0 to 11 and the minute is not padded, e.g. "3:7 pm". The default
		// lenient parsing still reads this as 15:07.
		Calendar cal = Calendar.getInstance();

		// The text below says am or pm in English, whatever the device's language.
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

		String am_pm;

		if (cal.get(Calendar.AM_PM) == Calendar.PM) {
			am_pm = "pm";
		} else
			am_pm = "am";

		String str = cal.get(Calendar.HOUR) + ":" + cal.get(Calendar.MINUTE)
				+ " " + am_pm;

		Date d = null;
		try {
			// A format given only a time parses to that time on 1 January 1970 in the device zone,
			// so the result is a time-of-day value on that day, not today's epoch time.
			d = sdf.parse(str);

			System.out.println("today time =" + (int) d.getTime()
					+ " current time is " + str);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		long currentTime = d.getTime();

		return currentTime;

	}

	/**
	 * Asks PrayTime for times using this date's own zone offset, then removes two entries by
	 * index.
	 */
	public ArrayList<String> getPrayerTimeArraylist(int year, int month,
			int day, double latitude, double longitude, int timeFormat,
			int calcMethod) {
		ArrayList<String> prayerTimeArraylist = new ArrayList<String>();

		PrayTime prayers = new PrayTime();
		prayers.setCalcMethod(calcMethod);
		prayers.setTimeFormat(timeFormat);

		// `month` is passed here one-based, as `calculateGMTOffset` expects.
		double timezone = calculateGMTOffset(year, month, day);

		prayerTimeArraylist = prayers.getDatePrayerTimes(year, month, day,
				latitude, longitude, timezone);

		for (int i = 0; i < prayerTimeArraylist.size(); i++) {
			System.out.println("i=" + i + " time="
					+ prayerTimeArraylist.get(i));

		}

		// remove(3) runs after remove(1) has shifted the list left, so it drops Sunset, the entry
		// at index 4 in the list PrayTime returned. Both calls take an int, so they remove by
		// index, not by value.
		prayerTimeArraylist.remove(1);
		prayerTimeArraylist.remove(3);

		return prayerTimeArraylist;
	}

	/**
	 * Works with either constructor. It also stores the SIM's ISO country code in preferences
	 * before returning it.
	 */
	@SuppressLint("NewApi")
	public String getCountryCodeISO() {

		TelephonyManager tel;

		if (activity != null)

			tel = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);

		else

			tel = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

		islamicPortalSharedPrefrences.setCountryIsoCode(tel.getSimCountryIso());

		return tel.getSimCountryIso();

	}

	/**
	 * Uses the telephony device id when there is one, and falls back to the Settings.Secure
	 * ANDROID_ID.
	 */
	public String getUDID() {
		final TelephonyManager mTelephony = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		String dev_id = null;

		if (mTelephony.getDeviceId() != null) {
			dev_id = mTelephony.getDeviceId();
		} else {
			dev_id = Settings.Secure.getString(activity.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return dev_id;

	}

	/**
	 * Decodes the image scaled down toward the screen width. An image no wider than the screen is
	 * decoded at full size, and any exception gives null.
	 */
	public  Bitmap resizeImage(String filePath) {

		try

		{
			int nh;
			int nw;

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);

			int imageWidth = options.outWidth;

			DisplayMetrics displaymetrics = new DisplayMetrics();

			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);

			int width = displaymetrics.widthPixels;
			int height = displaymetrics.heightPixels;

			if (width < imageWidth) {

				// Takes the ceiling of image width over screen width and rounds it up to a power
				// of two. For example, 2000 px on a 720 px screen gives ceil(2.78) = 3, and 3 & 2
				// is not 0, so the size becomes 2^ceil(log2 3) = 4.
				int normalWidth = (int) Math.ceil((float) imageWidth / width);

				options.inSampleSize = normalWidth;

				// round the sample size up to a power of two
				if ((options.inSampleSize & (options.inSampleSize - 1)) != 0)
					options.inSampleSize = (int) Math.pow(2,
							Math.ceil(log2(options.inSampleSize)));

				options.inJustDecodeBounds = false;

				Bitmap myBitmap = BitmapFactory.decodeFile(filePath, options);
				if (width <= 300) {

					if(myBitmap.getWidth() < width
							|| myBitmap.getHeight() < height){

					float aspectRatio = myBitmap.getWidth()
							/ (float) myBitmap.getWidth();
					nw = myBitmap.getWidth();
					nh = (int) (myBitmap.getHeight() * aspectRatio);
					myBitmap = getResizedBitmap(myBitmap, nw, nh);
					return myBitmap;
				}
					else
						return myBitmap;

				


				}

				else if(myBitmap.getWidth() < width
						|| myBitmap.getHeight() < height){
					myBitmap = getResizedBitmap(myBitmap, myBitmap.getWidth(),
							myBitmap.getHeight());
					return myBitmap;

				}
				else
					return myBitmap;

			} else {
				Bitmap myBitmap = BitmapFactory.decodeFile(filePath);
				return myBitmap;
			}

		} catch (Exception e) {
		}

		return null;

	}

	/**
	 * Stores the root for downloads: the external storage root when it is mounted, otherwise the
	 * app's private "Islamic_Portal" folder, which getDir creates as app_Islamic_Portal. `context`
	 * is used before `activity`.
	 */
	public void setDownloadPath() {

		if (getSdCardMounted()) {

			if (context != null) {
				islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
						context);
				islamicPortalSharedPrefrences.setDirectoryPath(Environment
						.getExternalStorageDirectory().toString());
			} else {
				islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
						activity);
				islamicPortalSharedPrefrences.setDirectoryPath(Environment
						.getExternalStorageDirectory().toString());
			}
		}

		else {

			if (context != null) {
				islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
						context);

				File root = context.getDir("Islamic_Portal",
						Context.MODE_PRIVATE);

				islamicPortalSharedPrefrences.setDirectoryPath(root.toString());
			}

			else {
				// With neither a context nor an activity set, no path is stored.
				if (activity != null) {
					islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
							activity);

					File root = activity.getDir("Islamic_Portal",
							Context.MODE_PRIVATE);

					islamicPortalSharedPrefrences
							.setDirectoryPath(root.toString());
				}
			}

		}

	}

	/**
	 * Recycles the source bitmap, so callers must not use `bm` after this call.
	 */
	private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth,
				newHeight, false);
		bm.recycle();
		System.gc();

		return resizedBitmap;
	}

	/**
	 * Computes the base-2 logarithm through the change-of-base rule in `logb`, e.g. log 3 / log 2
	 * ≈ 1.585.
	 */
	private double log2(double a) {

		return logb(a, 2);

	}

	private double logb(double a, double b) {

		return Math.log(a) / Math.log(b);

	}

	
}
