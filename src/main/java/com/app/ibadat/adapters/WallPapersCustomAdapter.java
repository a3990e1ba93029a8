/*
 * Feeds a wallpaper grid, one cell per DetailWallpaperBean in the WallpaperBean it is given. Each
 * cell reuses its view through a Holder and asks the shared ImageLoader to load the thumbnail URL.
 * The loader receives the cell's progress bar, a small placeholder and a star view.
 */
package com.app.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.ibadat.R;
import com.app.ibadat.bean.DetailWallpaperBean;
import com.app.ibadat.bean.WallpaperBean;
import com.app.ibadat.loader.ImageLoader;

public class WallPapersCustomAdapter extends BaseAdapter {

	/**
	 * Starts at 1 and changes with each getView call depending on position parity; it is shared by
	 * all cells.
	 */
	private int placeholderColorFlag = 1;
	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;
	private WallpaperBean wallpaperBean;

	public WallPapersCustomAdapter(Activity activity,
			WallpaperBean wallpaperBean) {
		this.layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageLoader.getInstance(activity);
		this.wallpaperBean = wallpaperBean;
	}

	@Override
	public int getCount() {
		// An absent detail list counts as an empty grid instead of failing.
		return wallpaperBean.getDetailWallpaperBeansArrayList() != null ? wallpaperBean
				.getDetailWallpaperBeansArrayList().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns a fixed single-space string, not the wallpaper entry; callers must read the bean
		// list by position instead.
		return " ";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Holder holder;
		// The Holder caches only the thumbnail view; the progress bar and star view are looked up
		// again on each call.
		if (v == null) {
			holder = new Holder();
			v = layoutInflater.inflate(
					R.layout.wallpaper_grid_view_item_layout, null);
			holder.menuItemImage = (ImageView) v
					.findViewById(R.id.menu_item_imageview);
			v.setTag(holder);
		} else
			holder = (Holder) v.getTag();

		// Every branch passes the same URL, progress bar, placeholder and star view, so only
		// placeholderColorFlag differs. Odd positions leave it as it was, and even positions flip
		// it, for example 1 goes to 0 at position 0.
		if (position % 2 != 0) {
			if (placeholderColorFlag == 1) {
				imageLoader.DisplayImage(wallpaperBean
						.getDetailWallpaperBeansArrayList().get(position)
						.getImage_thumb_url(), holder.menuItemImage,
						(ProgressBar) v.findViewById(R.id.progress_bar),
						R.drawable.placeholder_small, (ImageView) v
								.findViewById(R.id.star_imageview));
				placeholderColorFlag = 1;
			} else {
				imageLoader.DisplayImage(wallpaperBean
						.getDetailWallpaperBeansArrayList().get(position)
						.getImage_thumb_url(), holder.menuItemImage,
						(ProgressBar) v.findViewById(R.id.progress_bar),
						R.drawable.placeholder_small, (ImageView) v
								.findViewById(R.id.star_imageview));
				placeholderColorFlag = 0;
			}

		} else {
			if (placeholderColorFlag == 1) {
				imageLoader.DisplayImage(wallpaperBean
						.getDetailWallpaperBeansArrayList().get(position)
						.getImage_thumb_url(), holder.menuItemImage,
						(ProgressBar) v.findViewById(R.id.progress_bar),
						R.drawable.placeholder_small, (ImageView) v
								.findViewById(R.id.star_imageview));
				placeholderColorFlag = 0;
			} else {
				imageLoader.DisplayImage(wallpaperBean
						.getDetailWallpaperBeansArrayList().get(position)
						.getImage_thumb_url(), holder.menuItemImage,
						(ProgressBar) v.findViewById(R.id.progress_bar),
						R.drawable.placeholder_small, (ImageView) v
								.findViewById(R.id.star_imageview));
				placeholderColorFlag = 1;
			}
		}
		return v;
	}

	/**
	 * VIEW HOLDER CLASS
	 **/
	private static class Holder {
		/**
		 * The one view cached per cell, set once when the cell is inflated.
		 */
		ImageView menuItemImage;
	}

}
