/*
 * Supplies the six home-screen menu tiles, each pairing a string resource with a drawable read
 * from a second array at the same position. Rows are recycled through a Holder stored in the view
 * tag. A flag set at construction decides whether the labels of the last two tiles are shown.
 */
package com.app.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ibadat.R;

public class HomeActivityMenuViewCustomAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	/**
	 * menuText and menuItemImages are parallel arrays. getCount uses this array's length, so the
	 * image array must be at least as long.
	 */
	private int[] menuText = { R.string.quran_recital,
			R.string.wallpapers,
			R.string.prayer_alert,
			R.string.tasbih,
			R.string.menu_prayer_compass,
			R.string.mecca_live};
	
	private int[] menuItemImages = { R.drawable.menu_quran_recital_pressed_unpressed_button,
			R.drawable.menu_wallpaper_pressed_unpressed_button,
			R.drawable.menu_prayer_alert_star_pressed_unpressed_button,
			R.drawable.menu_tasbih_pressed_unpressed_button,
			R.drawable.menu_compass_pressed_unpressed_button,
			R.drawable.menu_mecca_live_star_pressed_unpressed_button};
	
	/**
	 * A value of 1 shows the labels on positions 4 and 5. Any other value hides them with
	 * INVISIBLE, which keeps their space in the layout.
	 */
	private int showTextFlag = 0;

	public HomeActivityMenuViewCustomAdapter(Activity context, int showTextflag) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showTextFlag = showTextflag;
	}

	@Override
	public int getCount() {
		return menuText.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the string resource id, not the text.
		return menuText[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View v = convertView;
		Holder holder;

		// Child views are looked up only when a tile is first inflated; reused tiles get them from
		// the tag.
		if (v == null) {
			holder = new Holder();
			v = layoutInflater.inflate(R.layout.home_activity_grid_view_item_layout, null);
			holder.menuItemText = (TextView) v.findViewById(R.id.menu_item_textview);
			holder.menuItemImage = (ImageView) v.findViewById(R.id.menu_item_imageview);
			v.setTag(holder);
			
		} else {
			holder = (Holder) v.getTag();
		}

		holder.menuItemImage.setBackgroundResource(menuItemImages[position]);
		holder.menuItemText.setText(menuText[position]);
		
		// Labels of the last two items are only shown when requested
		if(showTextFlag == 1){
			if(position == 4 || position == 5){
				holder.menuItemText.setVisibility(View.VISIBLE);
			}
				
		}else{
			if(position == 4 || position == 5)
				holder.menuItemText.setVisibility(View.INVISIBLE);
		}
			
		return v;
	}

	private static class Holder {
		TextView menuItemText;
		ImageView menuItemImage;
	}
}
