/*
 * Shows server wallpapers in a grid that grows a page at a time, plus an overlay with the full
 * image. loadPage asks for the next range after what the list already holds. WallpaperAsyncTask
 * then calls getResponseOfWallpaperWebservice to append it, or calls the dialog and no-data
 * methods. A thumbnail tap records the wallpaper in shownWallpaper and opens the overlay, whose
 * set and save buttons act on that record. Back closes the overlay before it leaves the screen,
 * and activity results are passed to the Facebook session.
 */
package com.app.ibadat.activities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.adapters.WallPapersCustomAdapter;
import com.app.ibadat.asynctask.WallpaperAsyncTask;
import com.app.ibadat.bean.DetailWallpaperBean;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.bean.WallpaperBean;
import com.app.ibadat.loader.FileCache;
import com.app.ibadat.loader.ImageLoader;
import com.app.ibadat.socialnetworking.Sharing;
import com.app.ibadat.utils.Formatter;
import com.facebook.Session;

/**
 * The wallpapers from api/walpaper, a page at a time, as a grid of thumbnails. A thumbnail opens
 * the full image, which can be set as the wallpaper or saved.
 */
public class WallpaperActivity extends Activity implements View.OnClickListener {

	/**
	 * Number of wallpapers asked for in one request.
	 */
	private static final int PAGE_SIZE = 12;
	/**
	 * One list for the whole screen, shared with the adapter, so each page is appended to it
	 * rather than replacing it.
	 */
	private final WallpaperBean wallpapers = new WallpaperBean();
	private WallPapersCustomAdapter wallPapersCustomAdapter;
	private Dialog customProgressDialog;
	/**
	 * Set by showFullImage and read by set-as and save, so those act on whichever thumbnail was
	 * opened last.
	 */
	private DetailWallpaperBean shownWallpaper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_activity_layout);
		wallpapers.setDetailWallpaperBeansArrayList(new ArrayList<DetailWallpaperBean>());
		wallPapersCustomAdapter = new WallPapersCustomAdapter(this, wallpapers);
		GridView gridView = (GridView) findViewById(R.id.menu_gridview);
		gridView.setAdapter(wallPapersCustomAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showFullImage(wallpapers.getDetailWallpaperBeansArrayList().get(position));
			}
		});
		// All eight views share onClick; ids without their own case there are handed to sharing.
		for (int id : new int[] { R.id.show_more_textview, R.id.set_as_textview, R.id.save_textview,
				R.id.fb_footer_linear, R.id.twitter_footer_linear, R.id.whatsapp_footer_linear,
				R.id.gmail_footer_linear, R.id.sms_footer_linear })
			findViewById(id).setOnClickListener(this);
		loadPage(true);
	}

	private void loadPage(boolean showLoader) {
		// The next range starts at the current count: with 12 held, start_count is 12 and
		// end_count is 24.
		int start = wallpapers.getDetailWallpaperBeansArrayList().size();
		Map<String, String> map = new HashMap<String, String>();
		map.put("start_count", String.valueOf(start));
		map.put("end_count", String.valueOf(start + PAGE_SIZE));
		new WallpaperAsyncTask(this, new RequestBean(map), showLoader).execute();
	}

	public void getResponseOfWallpaperWebservice(WallpaperBean wallpaperBean) {
		wallpapers.getDetailWallpaperBeansArrayList().addAll(wallpaperBean.getDetailWallpaperBeansArrayList());
		wallPapersCustomAdapter.notifyDataSetChanged();
		// The more button stays visible only while the answer's availableMore is "1".
		findViewById(R.id.show_more_textview).setVisibility(
				"1".equals(wallpaperBean.getAvailableMore()) ? View.VISIBLE : View.GONE);
		// A list that is still empty after an answer shows the no-data text, which also hides the
		// more button.
		if (wallpapers.getDetailWallpaperBeansArrayList().isEmpty())
			makeNoDataFoundTextviewVisible();
		else
			findViewById(R.id.no_data_found_textview).setVisibility(View.GONE);
	}

	public void makeNoDataFoundTextviewVisible() {
		findViewById(R.id.no_data_found_textview).setVisibility(View.VISIBLE);
		findViewById(R.id.show_more_textview).setVisibility(View.GONE);
	}

	private void showFullImage(DetailWallpaperBean wallpaper) {
		shownWallpaper = wallpaper;
		findViewById(R.id.dialog_relative).setVisibility(View.VISIBLE);
		// ImageLoader fills the full-size view, using the progress bar and placeholder_large while
		// the image loads.
		ImageLoader.getInstance(this).DisplayImage(wallpaper.getImage_url(),
				(ImageView) findViewById(R.id.set_imageview),
				(ProgressBar) findViewById(R.id.full_imageview_progress_bar), R.drawable.placeholder_large,
				(ImageView) findViewById(R.id.star_imageview2));
	}

	/** Sets the shown image, once loaded, as the device's wallpaper. */
	private void setAsWallpaper() {
		// Reads the file FileCache maps the URL to; decodeFile returns null when that file is
		// absent or is not an image, for example before loading finishes.
		Bitmap bitmap = BitmapFactory.decodeFile(new FileCache(this).getFile(shownWallpaper.getImage_url()).getPath());
		if (bitmap == null) {
			Toast.makeText(this, R.string.not_able_to_load, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// If writing the wallpaper throws IOException, the memory error toast is shown
			// instead.
			WallpaperManager.getInstance(this).setBitmap(bitmap);
			Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, R.string.memory_error, Toast.LENGTH_SHORT).show();
		}
	}

	/** 1 loading the list. */
	public void showProgressDialog(int mode) {
		customProgressDialog = new Formatter(this).createProgressDialog(R.string.loading);
		customProgressDialog.show();
	}

	/**
	 * Returns the current dialog, which is null before the first showProgressDialog.
	 */
	public Dialog returnProgressDialog() {
		return customProgressDialog;
	}

	public void closeProgressDialog() {
		if (customProgressDialog != null && customProgressDialog.isShowing())
			customProgressDialog.dismiss();
	}

	public void openAlertDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.could_not_connect).setCancelable(false)
				.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retry asks for the same range again, since a failed load appended
						// nothing and the count is unchanged.
						loadPage(true);
					}
				}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	public void finishWallpaperActivity() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_more_textview:
			loadPage(true);
			break;
		case R.id.set_as_textview:
			setAsWallpaper();
			break;
		case R.id.save_textview:
			String url = shownWallpaper.getImage_url();
			// The file name is the last URL segment without its extension, so ".../img/moon.jpg"
			// is saved as "moon".
			new Formatter(this).saveFile(url.substring(url.lastIndexOf('/') + 1).replaceAll("\\.\\w+$", ""), url);
			Toast.makeText(this, R.string.file_saved, Toast.LENGTH_SHORT).show();
			break;
		default:
			// The remaining ids, the five footer buttons, go to Sharing with the wallpaper text.
			new Sharing(this).shareFromFooter(v.getId(), "wallpaper", R.string.social_wallpaper_content);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first hides the full-image overlay; only when the overlay is not shown does it
		// close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && findViewById(R.id.dialog_relative).isShown()) {
			findViewById(R.id.dialog_relative).setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to the Facebook SDK's active session so that a login it started for
		// sharing can complete.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
}
