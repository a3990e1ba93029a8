/*
 * Shows surahs in a filterable list whose rows map back to a complete surah list. getView finds
 * each row's bean in surahBeansListComplete and uses that index to choose bookmark styling or a
 * lock background, then tags the row with it. The filter scans the complete list, builds a fresh
 * list by a case-insensitive prefix match on the English name, and publishResults swaps it in as
 * surahBeansList. After that, getCount, getItem and getView read the filtered list. getView also
 * rewrites each bean's English name, a change that both lists see when they hold the same bean
 * objects.
 */
package com.app.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.bean.BookmarkBean;
import com.app.ibadat.bean.SurahBean;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;

import java.util.ArrayList;
import java.util.List;

public class ReadQuranAdapter extends BaseAdapter implements Filterable{

	/**
	 * Rows currently shown; the filter replaces this list, so it may no longer be the list passed
	 * to the constructor.
	 */
	private List<SurahBean> surahBeansList;
	private LayoutInflater layoutInflater;
	private ArrayList<BookmarkBean> bookmarkBeansArrayList;
	private int bookmarkFlag;
	/**
	 * The constructor always overwrites the -1 default; complete-list indices below this count get
	 * the normal background.
	 */
	private int unloackSurahCount=-1;
	private Activity activity;
	/**
	 * Unfiltered source that every filter pass scans and that bookmark and lock indices refer to.
	 */
	private List<SurahBean> surahBeansListComplete;
	private DatabaseCommands databaseCommands;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private Filter filter;

	public ReadQuranAdapter(Activity activity, List<SurahBean> surahBeansList,
			List<SurahBean> surahBeansListComplete,
			ArrayList<BookmarkBean> bookmarkBeansArrayList, int bookmarkFlag,
			int unloackSurahCount) {
		this.activity = activity;
		this.surahBeansListComplete = surahBeansListComplete;
		this.surahBeansList = surahBeansList;
		this.islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(
				activity);
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.bookmarkBeansArrayList = bookmarkBeansArrayList;
		this.bookmarkFlag = bookmarkFlag;
		this.unloackSurahCount = unloackSurahCount;

	}

	@Override
	public int getCount() {
		return surahBeansList.size();
	}

	@Override
	public Object getItem(int position) {
		return surahBeansList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its views are looked up once; a recycled row reuses the Holder
		// stored in its tag.
		if (view == null) {
			holder = new Holder();
			view = layoutInflater.inflate(
					R.layout.reading_quran_listview_item_layout, null);
			holder.surahNameTextView = (TextView) view
					.findViewById(R.id.surah_name_textview);
			holder.surahNumberTextView = (TextView) view
					.findViewById(R.id.surah_number_textview);
			holder.surahboardRelativeLayout = (RelativeLayout) view
					.findViewById(R.id.surah_board_relative);
			holder.bookmarkImageView = (ImageView) view
					.findViewById(R.id.bookmark_imageview);
			view.setTag(holder);
		} else
			holder = (Holder) view.getTag();

		// The filtered position and the complete index differ: with the filter showing only the
		// third surah, position 0 gives index 2, so the bookmark and lock checks use index 2.
		int index = surahBeansListComplete.indexOf(surahBeansList.get(position));
		// Stored under a keyed tag so it does not replace the Holder kept by setTag(holder).
		view.setTag(R.id.tag, Integer.valueOf(index));
		// A row is marked as bookmarked only when bookmarkFlag is 1 and the bookmark at its
		// complete-list index names surah index + 1 with an aya that is set and not "-1". Filtered
		// rows keep the marks and the lock of their own surah.
		if (bookmarkFlag == 1
				&& bookmarkBeansArrayList
						.get(index)
						.getSurah_num()
						.equalsIgnoreCase(
								String.valueOf(index + 1))
				&& bookmarkBeansArrayList.get(index).getAya_num() != null
				&& !bookmarkBeansArrayList.get(index).getAya_num()
						.equalsIgnoreCase("-1")) {
			holder.surahboardRelativeLayout
					.setBackgroundResource(R.drawable.green_tab_sel);
			holder.surahNameTextView.setTextColor(activity.getResources()
					.getColor(R.color.white));
			holder.surahNumberTextView.setTextColor(activity.getResources()
					.getColor(R.color.white));
			holder.bookmarkImageView.setVisibility(View.VISIBLE);
		} else {
			// With a count of 5, indices 0 to 4 get the normal button background and index 5
			// onward the downloading one.
			if (index < unloackSurahCount)
				holder.surahboardRelativeLayout
						.setBackgroundResource(R.drawable.surah_name_pressed_unpressed_button);
			else
				holder.surahboardRelativeLayout
						.setBackgroundResource(R.drawable.surah_downloading);
			// These are reset on every pass because a recycled row may still carry the white text
			// and visible icon of a bookmarked row.
			holder.surahNameTextView.setTextColor(activity.getResources()
					.getColor(R.color.black));
			holder.surahNumberTextView.setTextColor(activity.getResources()
					.getColor(R.color.black));
			holder.bookmarkImageView.setVisibility(View.GONE);
		}

		// The bean is rewritten, so "^" becomes an apostrophe only once; the filter compares the
		// same apostrophe form.
		if (surahBeansList.get(position).getSurahNameInEnglish()
				.contains("^")) {
			String updateSurah = surahBeansList.get(position)
					.getSurahNameInEnglish().replace("^", "'");
			surahBeansList.get(position).setSurahNameInEnglish(updateSurah);
		}

		holder.surahNameTextView.setText(surahBeansList.get(position)
				.getSurahNameInEnglish());
		// Surah number 3 is shown as "3.".
		holder.surahNumberTextView.setText(""
				+ surahBeansList.get(position).getSurahNumber() + ".");
		return view;
	}

	@Override
	public Filter getFilter() {

		// Built once on first request and reused by later calls.
		if (filter == null) {

			filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// The adapter now reads this new list; surahBeansListComplete is left
					// unchanged.
					surahBeansList = (ArrayList<SurahBean>) results.values;
					notifyDataSetChanged();

				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					final ArrayList<SurahBean> nItems = new ArrayList<SurahBean>();

					// A null or empty query copies every surah of the complete list, which
					// restores the full list.
					if (constraint != null && constraint.length() > 0) {

						for (SurahBean surahBean : surahBeansListComplete) {
							// Both sides are upper-cased, so typing "an" matches a name starting
							// "An"; only the start of the name is checked.
							if (surahBean.getSurahNameInEnglish().replace("^", "'").toUpperCase()
									.startsWith(constraint.toString().toUpperCase()))
								nItems.add(surahBean);
						}
					} else {
						Log.e("list size in else "
								+ surahBeansListComplete.size(), " ");
						for (SurahBean surahBean : surahBeansListComplete) {
							nItems.add(surahBean);
						}
					}
					results.values = nItems;
					results.count = nItems.size();

					return results;
				}
			};

		}
		return filter;
	}

	/**
	 * This class is used to modify value of UI
	 * 
	 */
	private static class Holder {
		TextView surahNameTextView;
		TextView surahNumberTextView;
		RelativeLayout surahboardRelativeLayout;
		ImageView bookmarkImageView;
	}
}
