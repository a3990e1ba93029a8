/*
 * Builds the rows of a translator picker, one row per TranslatorBean, showing a thumbnail, the
 * translator name and its language. getView first looks for the thumbnail on disk through
 * checkFileExists and only falls back to the shared ImageLoader_image when no local file is found.
 * It then compares each row with the translation Formatter reports as selected and marks the match
 * with a tick. A row whose name is "None" keeps the placeholder image and hides its language line.
 */
package com.app.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.bean.TranslatorBean;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.utils.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class TranslationSpinnerAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * These three view fields are overwritten on every getView call, so they only ever point at
	 * the views of the row built last.
	 */
	private ImageView userProfileImageView;
	private TextView itemTextView, languageTextView;
	private ArrayList<TranslatorBean> translatorBeansArrayList;
	private ImageLoader_image imageLoader;
	private Activity activity;
	/**
	 * Maps a translator name to its thumbnail URL; it may be null, in which case every row shows
	 * the placeholder.
	 */
	private HashMap<String, String> translatorThumbHashMap;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	public TranslationSpinnerAdapter(
			ArrayList<TranslatorBean> translatorBeansArrayList,
			Activity activity, HashMap<String, String> translatorThumbHashMap) {
		this.layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.translatorBeansArrayList = translatorBeansArrayList;
		this.imageLoader = ImageLoader_image.getInstance(activity);
		this.activity = activity;
		this.translatorThumbHashMap = translatorThumbHashMap;
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);

	}

	@Override
	public int getCount() {
		return translatorBeansArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return translatorBeansArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so each row gets
		// its own views.
		View v = layoutInflater.inflate(R.layout.voice_spinner_layout, null);
		userProfileImageView = (ImageView) v.findViewById(R.id.user_imageview);
		itemTextView = (TextView) v.findViewById(R.id.user_name_textview);
		languageTextView = (TextView) v.findViewById(R.id.language_textview);

		// The "None" test ignores case, so "none" or "NONE" also take the placeholder path that
		// hides the language line.
		if (!translatorBeansArrayList.get(position).getTranslatorName()
				.equalsIgnoreCase("None")
				&& translatorThumbHashMap != null) {

			if (translatorThumbHashMap != null
					&& translatorThumbHashMap.get(translatorBeansArrayList.get(
							position).getTranslatorName()) != null
					&& !translatorThumbHashMap.get(
							translatorBeansArrayList.get(position)
									.getTranslatorName()).trim()
							.equalsIgnoreCase("")) {
				// Only the last path segment is used as the local file name, for example
				// "a/b/c.png" gives "c.png".
				String[] image_name = translatorThumbHashMap
						.get(translatorBeansArrayList.get(position)
								.getTranslatorName()).split("/");
				/********* CHECK IF FILE EXISTS ****************/
				if (image_name == null
						|| image_name.length < 1
						|| !checkFileExists(
								image_name[image_name.length - 1],
								userProfileImageView)) {
					// The loader is used only when checkFileExists returned false; when the file
					// exists, checkFileExists has already set the bitmap.
					imageLoader.displayImage(
							translatorThumbHashMap.get(translatorBeansArrayList
									.get(position).getTranslatorName()),
							userProfileImageView, false, R.drawable.voice_imageholder);
				}
			} else {
				userProfileImageView
						.setBackgroundResource(R.drawable.voice_imageholder);
			}
		} else {
			userProfileImageView
					.setBackgroundResource(R.drawable.voice_imageholder);
			TextView languageTextView = (TextView) v
					.findViewById(R.id.language_textview);
			languageTextView.setVisibility(View.GONE);
		}
		/******** CHECKING FOR SELECTED TRANSLATION ************/
		Formatter formatter = new Formatter(activity);
		// The tick appears when the selected translation's file name equals this row's formatted
		// name, compared without case.
		if (formatter.convertSelectedTranslationFileName()
				.equalsIgnoreCase(
						formatter.getTranslationFormattedFileName(
								translatorBeansArrayList.get(position)
										.getTranslatorName(),
								translatorBeansArrayList.get(position)
										.getLanguage()))) {
			itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.tickmark, 0);
		} else {
			itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		if (!translatorBeansArrayList.get(position).getTranslatorName()
				.equalsIgnoreCase("none")) {
			itemTextView.setText(translatorBeansArrayList.get(position)
					.getTranslatorName());
			// The language text is set only for named translators; the "None" row has its language
			// view hidden above.
			languageTextView.setText(translatorBeansArrayList.get(position)
					.getLanguage());
		} else {
			itemTextView.setText(translatorBeansArrayList.get(position)
					.getTranslatorName());
		}

		// Gives each row a distinct id from its position, for example position 3 gets 7003.
		v.setId(7000 + position);
		return v;
	}

	/**
	 * METHOD WHICH CHECKS IF THE FILE EXISTS REDUNDANCY CHECK
	 **/
	private boolean checkFileExists(String file_name, ImageView userImageView) {
		File path;
		Log.e("dp path =" + Environment.getExternalStorageDirectory()
				+ "/IslamicPortal/dp/" + file_name, " ");
		// The saved location preference picks the folder: "sdcard" means external storage, and any
		// other value means the app's internal files directory.
		if (islamicPortalSharedPrefrences.getDatabaseSavedLoc()
				.equalsIgnoreCase("sdcard"))
			path = new File(Environment.getExternalStorageDirectory()
					+ "/IslamicPortal/dp/" + file_name);
		else
			path = new File(activity.getFilesDir() + "/IslamicPortal/dp/"
					+ file_name);
		if (path != null && path.exists()) {
			File imgFile = new File(path.toString());
			if (imgFile.exists()) {
				Log.e("filee exists", " ");
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
						.getAbsolutePath());
				userImageView.setImageBitmap(myBitmap);
			}
			// Returns true whenever the file exists, and in that case the bitmap has already been
			// decoded and set on the given view.
			return true;
		} else {
			return false;
		}
	}

}
