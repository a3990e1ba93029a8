/*
 * Fills a spinner with reciter rows, each showing a thumbnail, the reciter name and a tick on the
 * selected voice. getView inflates a new row on every call and ignores the view it is handed, so
 * nothing carries over between rows. For most reciters with a thumbnail URL, it first looks for a
 * local copy whose path depends on the saved storage location. When none exists, it shows the
 * image through ImageLoader and starts a DownLoadAsyncTask aimed at that same path. Two named
 * reciters use a bundled drawable and the rest get a placeholder.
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
import com.app.ibadat.asynctask.DownLoadAsyncTask;
import com.app.ibadat.bean.RecorderBean;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.loader.ImageLoader;
import com.app.ibadat.utils.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This adapter class is used to populate the spinner with the recorders' list
 * from the server
 * 
 */
public class RecorderSpinnerAdapter extends BaseAdapter {

	private ArrayList<RecorderBean> recorderBeansArrayList;
	private LayoutInflater layoutInflater;
	/**
	 * Reassigned in each getView call, so these fields hold only the views of the most recently
	 * built row.
	 */
	private ImageView userProfileImageView;
	private TextView itemTextView;
	private ImageLoader imageLoader;
	private Activity activity;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	/**
	 * Thumbnail URL by recorder name.
	 */
	private HashMap<String, String> recorderThumbHashMap;

	/**
	 * Constructor of the class to initialize the variables declared globally
	 * 
	 * @param recorderBeansArrayList
	 *            : List of the recorders from the server
	 * @param activity
	 *            : activity instance to which this adapter is linked
	 * @param recorderThumbHashMap
	 *            : thumbnail image urls keyed by recorder name
	 */
	public RecorderSpinnerAdapter(
			ArrayList<RecorderBean> recorderBeansArrayList,
			Activity activity, HashMap<String, String> recorderThumbHashMap) {
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.recorderBeansArrayList = recorderBeansArrayList;
		this.imageLoader = ImageLoader.getInstance(activity);
		this.activity = activity;
		this.islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);
		this.recorderThumbHashMap = recorderThumbHashMap;
	}

	@Override
	public int getCount() {
		return recorderBeansArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return recorderBeansArrayList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0; rows are told apart by position.
		return 0;
	}

	/**
	 * This method is used to populate the recorder name from the list into the
	 * spinner
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		view = layoutInflater.inflate(R.layout.voice_spinner_layout, null);
		userProfileImageView = (ImageView) view
				.findViewById(R.id.user_imageview);
		itemTextView = (TextView) view.findViewById(R.id.language_textview);
		TextView userDescTextView = (TextView) view
				.findViewById(R.id.user_name_textview);
		userDescTextView.setVisibility(View.GONE);

		// Thumbnails from the map are used only for reciters other than the two built-in names,
		// and only when the map has a URL for that name.
		if (!recorderBeansArrayList.get(position).getRecorderName()
				.equalsIgnoreCase("Al-Sudais")
				&& !recorderBeansArrayList.get(position).getRecorderName()
						.equalsIgnoreCase("Sample Reciter")
				&& recorderThumbHashMap != null
				&& recorderThumbHashMap.get(recorderBeansArrayList.get(position)
						.getRecorderName()) != null) {
			// The last path segment becomes the local file name, so ".../thumbs/a.png" gives
			// "a.png".
			String image_name[] = recorderThumbHashMap.get(
					recorderBeansArrayList.get(position).getRecorderName())
					.split("/");
			// Because of short-circuiting, checkFileExists runs only on a non-empty segment array;
			// when it finds the file it has already set the bitmap, and nothing below runs.
			if (image_name == null
					|| image_name.length < 1
					|| !checkFileExists(image_name[image_name.length - 1],
							userProfileImageView)) {
				imageLoader
				.DisplayLogoImage(
						recorderThumbHashMap.get(recorderBeansArrayList.get(
								position).getRecorderName()),
								userProfileImageView,
								R.drawable.voice_imageholder);
				// Built with the same rule as checkFileExists, and the two paths must stay in step
				// for a saved thumbnail to be found later. It stays null when the URL split into
				// no segments.
				String fileName = null;
				if (image_name != null && image_name.length >= 1) {
					if (islamicPortalSharedPrefrences
							.getDatabaseSavedLoc().equalsIgnoreCase(
									"sdcard")) {
						fileName = Environment
								.getExternalStorageDirectory()
								+ "/IslamicPortal/dp/"
								+ image_name[image_name.length - 1];
					} else {
						fileName = activity.getFilesDir()
								+ "/IslamicPortal/dp/"
								+ image_name[image_name.length - 1];
					}
				}
				(new DownLoadAsyncTask(activity,
						recorderThumbHashMap
								.get(recorderBeansArrayList.get(position)
										.getRecorderName()), fileName, 0))
				.execute(new String[] { " " });
			}
		} else if (recorderBeansArrayList.get(position).getRecorderName()
				.equalsIgnoreCase("Al-Sudais")
				|| recorderBeansArrayList.get(position).getRecorderName()
						.equalsIgnoreCase("Sample Reciter")) {
			// Set as the background, not the image, unlike the bitmap that checkFileExists sets.
			userProfileImageView.setBackgroundResource(R.drawable.alsudais);
		} else {
			userProfileImageView
			.setBackgroundResource(R.drawable.voice_imageholder);
		}

		Formatter formatter = new Formatter(activity);
		// The tick appears on the row whose formatted name equals the formatted selected voice;
		// every other row has its drawables cleared.
		if (formatter.convertSelectedVoiceIntoFileName().equalsIgnoreCase(
				formatter.getFormattedVoiceIntoFileName(recorderBeansArrayList
						.get(position).getRecorderName()))) {
			itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.tickmark, 0);
		} else {
			itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		itemTextView.setText(recorderBeansArrayList.get(position)
				.getRecorderName());
		// Row ids start at 7000, so position 2 gets id 7002.
		view.setId(position + 7000);
		return view;
	}

	/**
	 * Looks under IslamicPortal/dp in external storage when the saved location is "sdcard" in any
	 * case, otherwise under the app's files directory. If the file exists it returns true and
	 * shows the decoded bitmap; otherwise it returns false and leaves the image view unchanged.
	 */
	private boolean checkFileExists(String file_name, ImageView userImageView) {
		File path = null;
		if (islamicPortalSharedPrefrences.getDatabaseSavedLoc()
				.equalsIgnoreCase("sdcard")) {
			path = new File(Environment.getExternalStorageDirectory()
					+ "/IslamicPortal/dp/" + file_name);
		} else {
			path = new File(activity.getFilesDir() + "/IslamicPortal/dp/"
					+ file_name);
		}
		if (path != null && path.exists()) {
			File imgFile = new File(path.toString());
			if (imgFile.exists()) {
				Log.e("filee exists", " ");
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
						.getAbsolutePath());
				userImageView.setImageBitmap(myBitmap);

			}
			return true;
		} else
			return false;
	}
}
