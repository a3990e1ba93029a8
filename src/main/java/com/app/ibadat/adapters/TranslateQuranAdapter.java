/*
 * Lists the ayas of one surah, each with its Arabic text, an English line and two number labels,
 * styled by saved preferences. Row position is also the index into translationBeansArrayList,
 * which supplies the translation, or the transliteration when no translation is selected and
 * transliteration is on. When surahNumber is not zero, position 0 is a header row without numbers
 * or English line, and ayas are numbered by position. For surah 0 there is no header and numbering
 * starts at position + 1. Tapping a row's number calls ayaShare, which fills an AyasShareBean and
 * hands it to the hosting activity's share dialog.
 */
package com.app.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.activities.TranslateQuranActivity;
import com.app.ibadat.bean.AyasShareBean;
import com.app.ibadat.bean.SurahBean;
import com.app.ibadat.bean.TranslationBean;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to set the values in the UI of the list view of
 * Translate Quran's screen
 *
 */
public class TranslateQuranAdapter extends BaseAdapter {

    /**
     * One bean per row; its Arabic text, bookmark point, highlight flag and span indices drive
     * that row.
     */
    private List<SurahBean> surahBeansList;
    private LayoutInflater layoutInflater;
    private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
    private Typeface transliteration_font;
    private Activity activity;
    /**
     * Zero-based surah index: labels add 1 to it, and any non-zero value makes position 0 a header
     * row.
     */
    private int surahNumber;
    private DatabaseCommands databaseCommands;
    /**
     * Read by the same position as surahBeansList; it may be null or shorter, and both getView and
     * ayaShare check for that.
     */
    private ArrayList<TranslationBean> translationBeansArrayList;

    public TranslateQuranAdapter(Activity activity, List<SurahBean> surahBeanList,
                                 int pageNum, int verse_num, int flag, boolean isArabic, int surah_number,
                                 ArrayList<TranslationBean> translationBeansArrayList) {
        this.surahBeansList = surahBeanList;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
        // The typeface is read once per adapter from the asset whose path the transliteration_font
        // string resource names.
        transliteration_font = Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.transliteration_font));
        this.activity = activity;
        this.surahNumber = surah_number;
        databaseCommands = new DatabaseCommands(activity);
        this.translationBeansArrayList = translationBeansArrayList;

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

    private static class Holder {
        TextView surahNumberTextView;
        TextView surahNumberTextView2;
        TextView surahDescriptionInArabicTextView;
        TextView surahDescriptionInEnglishTextView;
        RelativeLayout containerRelativeLayout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder holder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the Holder
        // in its tag, so every style below must be set on each pass.
        if (view == null) {
            holder = new Holder();
            view = layoutInflater.inflate(
                    R.layout.translating_quran_listview_item_layout, null);
            holder.surahNumberTextView = (TextView) view
                    .findViewById(R.id.surah_number_textview);

            holder.surahNumberTextView2 = (TextView) view
                    .findViewById(R.id.surah_number_two);

            holder.surahDescriptionInArabicTextView = (TextView) view
                    .findViewById(R.id.desc_in_arabic_textview);
            holder.surahDescriptionInEnglishTextView = (TextView) view
                    .findViewById(R.id.desc_in_english_textview);
            holder.containerRelativeLayout = (RelativeLayout) view
                    .findViewById(R.id.container_relative);
            view.setTag(holder);
        } else
            holder = (Holder) view.getTag();


        holder.surahDescriptionInArabicTextView.setText(surahBeansList.get(
                position).getSurahDescriptionInArabic());

        // For surah index 1, position 0 hides both numbers and the English line, and position 1
        // shows "1".
        if (position == 0 && surahNumber != 0) {
            holder.surahNumberTextView.setVisibility(View.GONE);
            holder.surahNumberTextView2.setVisibility(View.GONE);
            holder.surahNumberTextView.setText(position + "");
            holder.surahDescriptionInEnglishTextView.setVisibility(View.GONE);
        } else {
            if (surahNumber != 0) {
                holder.surahNumberTextView.setVisibility(View.VISIBLE);
                holder.surahNumberTextView2.setVisibility(View.VISIBLE);
                holder.surahNumberTextView.setText(position + "");
                holder.surahDescriptionInEnglishTextView
                        .setVisibility(View.VISIBLE);
            } else {
                holder.surahNumberTextView.setVisibility(View.VISIBLE);
                holder.surahNumberTextView2.setVisibility(View.VISIBLE);
                holder.surahDescriptionInEnglishTextView
                        .setVisibility(View.VISIBLE);
                // Surah index 0 has no header, so position 0 is labelled "1".
                holder.surahNumberTextView.setText(position + 1 + "");
            }
        }

        String ayat = (String) holder.surahDescriptionInArabicTextView.getText();
        // At position 0 of a non-zero surah, the text just set is the first bean's own text, so
        // the header row turns golden. Other rows compare their position with their bean's
        // bookmark point: with a point of 5, positions up to 5 are green and later ones grey.
        if (surahBeansList.get(0).getSurahDescriptionInArabic()
                .equalsIgnoreCase(ayat) && position == 0 && surahNumber != 0) {
            holder.surahDescriptionInArabicTextView.setTextColor(activity
                    .getResources().getColor(R.color.golden_color));
        } else if (position <= surahBeansList.get(position).getBookmark_point())
            holder.surahDescriptionInArabicTextView.setTextColor(activity
                    .getResources().getColor(R.color.quran_green_sec));
        else
            holder.surahDescriptionInArabicTextView.setTextColor(activity
                    .getResources().getColor(R.color.quran_grey));

        // Font and grey colour are applied on every pass, whichever text the line gets.
        holder.surahDescriptionInEnglishTextView.setTypeface(transliteration_font);
        holder.surahDescriptionInEnglishTextView.setTextColor(activity
                .getResources().getColor(R.color.quran_grey));
        /**
         * getting transliteration from the list and setting it to the English
         * Translation Textview
         */
        if (islamicPortalSharedPrefrences.getSelectedTranslation()
                .equalsIgnoreCase("none")
                && islamicPortalSharedPrefrences.getIsTransliterationActive()
                && translationBeansArrayList != null) {
            // When the list is shorter than the position or the entry is null, setText is skipped
            // and the line keeps the text it already held.
            if (translationBeansArrayList.size() > position
                    && translationBeansArrayList.get(position).getAya_transliterationInEnglish() != null) {
                holder.surahDescriptionInEnglishTextView.setText(translationBeansArrayList
                        .get(position).getAya_transliterationInEnglish());
            }
        } else {
            /* Getting the text to be set in English translation Textview */
            if (translationBeansArrayList != null) {
                if (translationBeansArrayList.size() > position
                        && translationBeansArrayList.get(position).getAya_translation() != null) {
                    holder.surahDescriptionInEnglishTextView.setText(translationBeansArrayList
                            .get(position).getAya_translation());
                }
            }
        }

        // Sizes 0, 1 and 2 give 20/12, 25/15 and 30/18 sp for the Arabic and English lines; any
        // other value leaves both sizes as they were.
        if (islamicPortalSharedPrefrences.getTextSize() == 0) {
            holder.surahDescriptionInArabicTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, 20f);
            holder.surahDescriptionInEnglishTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, 12f);
        } else if (islamicPortalSharedPrefrences.getTextSize() == 1) {
            holder.surahDescriptionInArabicTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, 25f);
            holder.surahDescriptionInEnglishTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, 15f);
        } else if (islamicPortalSharedPrefrences.getTextSize() == 2) {
            holder.surahDescriptionInArabicTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, 30f);
            holder.surahDescriptionInEnglishTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, 18f);
        }

        // The label reads surah.aya with both parts one-based: surahNumber 2 at position 4 shows
        // "3.4", and surahNumber 0 at position 0 shows "1.1".
        if (surahNumber == 0) {
            holder.surahNumberTextView2.setText(String.valueOf(surahNumber + 1)
                    + "." + (position + 1));
        } else {
            holder.surahNumberTextView2.setText(String.valueOf(surahNumber + 1)
                    + "." + position);
        }
        // Flag 1 colours the span from startIndex to endIndex green. When endIndex reaches the
        // text length, the end is clamped to the length, so a 10-character text with endIndex 12
        // is coloured through index 9.
        if (surahBeansList.get(position).getFlag() == 1) {
            SpannableStringBuilder spBuilder = null;
            if (surahBeansList.get(position).getEndIndex() < holder.surahDescriptionInArabicTextView
                    .getText().toString().length()) {
                // The builder wraps the plain string just shown, so the span colour overrides the
                // whole-text colour picked above only within the range.
                spBuilder = new SpannableStringBuilder(
                        holder.surahDescriptionInArabicTextView.getText()
                                .toString()); // the text to color
                spBuilder.setSpan(new ForegroundColorSpan(activity
                                .getResources().getColor(R.color.quran_green_sec)),
                        surahBeansList.get(position).getStartIndex(),
                        surahBeansList.get(position).getEndIndex(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE); // color_start/end_index
                holder.surahDescriptionInArabicTextView.setText(spBuilder);
            } else {
                spBuilder = new SpannableStringBuilder(
                        holder.surahDescriptionInArabicTextView.getText()
                                .toString()); // the text to color
                spBuilder.setSpan(
                        new ForegroundColorSpan(activity.getResources()
                                .getColor(R.color.quran_green_sec)),
                        surahBeansList.get(position).getStartIndex(),
                        holder.surahDescriptionInArabicTextView.getText()
                                .toString().length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE); // color_start/end_index
                holder.surahDescriptionInArabicTextView.setText(spBuilder);
            }
        }

        // A fresh listener is set on each bind, so a recycled row shares its current position, not
        // the one it was first built for.
        holder.surahNumberTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ayaShare(position);
            }
        });
        return view;
    }

    /**
     * This method is used to share an aya through the share dialog of the
     * activity
     *
     * @param position
     *            : clicked position
     */
    public void ayaShare(int position) {
        AyasShareBean ayasShareBean = new AyasShareBean();
        ayasShareBean.setAyaInArabic(surahBeansList.get(position)
                .getSurahDescriptionInArabic());
        // A missing, null or empty translation is shared as an empty string.
        if (translationBeansArrayList != null
                && translationBeansArrayList.size() > position
                && translationBeansArrayList.get(position).getAya_translation() != null
                && !translationBeansArrayList.get(position).getAya_translation().equalsIgnoreCase("")) {
            ayasShareBean.setAyaInEnglish(translationBeansArrayList.get(position).getAya_translation());
        } else {
            ayasShareBean.setAyaInEnglish("");
        }
        // The surah number comes from the saved preference, not from surahNumber.
        ayasShareBean.setSurahNumber(islamicPortalSharedPrefrences
                .getlastSavedHitNumber());
        // When that saved number is "1", aya numbers are position + 1, so position 0 is shared as
        // aya 1. Otherwise the position is used as is, so position 3 is shared as aya 3.
        if (!islamicPortalSharedPrefrences.getlastSavedHitNumber()
                .equalsIgnoreCase("1")) {
            ayasShareBean.setAyaNumber(String.valueOf(position));
        } else {
            ayasShareBean.setAyaNumber(String.valueOf(position + 1));
        }
        ((TranslateQuranActivity) activity).showAyaShareDialog(position,
                ayasShareBean);
    }
}
