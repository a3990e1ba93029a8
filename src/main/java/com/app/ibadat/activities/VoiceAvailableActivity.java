package com.app.ibadat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.adapters.RecorderSpinnerAdapter;
import com.app.ibadat.asynctask.DownLoadAsyncTask;
import com.app.ibadat.bean.RecorderBean;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.networkconnection.NetworkStatus;
import com.app.ibadat.utils.Formatter;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the recorder voices from the database, marks the saved one with a tick, and on a tap saves
 * the new voice and prepares its folder and table.
 */
public class VoiceAvailableActivity extends Activity {

	private ArrayList<RecorderBean> recorderBeansArrayList;
	private RecorderSpinnerAdapter spinnerVoiceAdapter;
	private int previousPosition = 0;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private DatabaseCommands databaseCommands;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spinner_dialog);
		// initializing the Sharedpreferences class
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		// initializing the DatabaseCommands class
		databaseCommands = new DatabaseCommands(this);
		
		setUpAllViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the analytics session that onStart opened, so each visible period is tracked as one
		// pair.
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
	/*
	 * it downloads the images of the recorders and saves them to the dp folder
	 * when they are not present yet
	 * */
	private void downloadDpOfRecorder() {
		String outPutPath = null;
		// Maps each recorder name to the URL of its picture; only the part after the last "/"
		// becomes the file name.
		HashMap<String, String> recorderThumbHashMap = databaseCommands.selectThumbTableData(2);
		/**
		 * only when the thumb table has entries we open the loop to
		 * download the images
		 * */
		if (recorderThumbHashMap != null && recorderThumbHashMap.size() >= 1) {
			// loop to check whether each image is downloaded already or not
			for (int i = 0; i < recorderBeansArrayList.size(); i++) {
				// checking whether an image url is present for this recorder
				if (recorderThumbHashMap.get(recorderBeansArrayList.get(i).getRecorderName()) != null) {
					// splitting the url of the image to get its file name
					String image_name[] = recorderThumbHashMap.get(recorderBeansArrayList.get(i).getRecorderName()).split("/");
					// checking and saving path according to users selection in settings 
					if (image_name != null && image_name.length >= 1) {
						// Any casing of "sdcard" selects external storage; every other value uses
						// the app's internal files directory.
						if (islamicPortalSharedPrefrences.getDatabaseSavedLoc().equalsIgnoreCase("sdcard")) {
							// A URL ending in "/x/maher.png" is saved as
							// ".../IslamicPortal/dp/maher.png".
							outPutPath = Environment.getExternalStorageDirectory() + "/IslamicPortal/dp/" + image_name[image_name.length-1];
						} else {
							outPutPath = getFilesDir()+"/IslamicPortal/dp/" + image_name[image_name.length-1];
						}
					}
					//now checking whether same image present or not if not call the downloading AsyncTask
					File file = new File(outPutPath);

					if (!file.exists()) {
						// Without a connection the picture is skipped and is checked again the
						// next time this screen is built.
						if (new NetworkStatus(this).isInternetOn()) {
							Log.e("file sent for download", " ");
							// One task is started for each missing picture.
							new DownLoadAsyncTask(this, recorderThumbHashMap.get(recorderBeansArrayList.get(i).getRecorderName()), outPutPath, 0)
							.execute(" ");
						}
					}
				}
			}

		}
	}

	/*
	 * this method with finishing the activity go back to reading quran
	 * activity and open the drawer of the sliding menu i.e surahs menu.
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only Back, leaves this screen and returns to the reading screen with its
		// drawer opened.
		Intent intent=new Intent(this,ReadingQuranActivity.class);
		intent.putExtra("open_drawer", "yes");
		startActivity(intent);
		overridePendingTransition(R.anim.return_activity_slide_right, R.anim.return_activity_slide_left);
		finish();
		// Returning true consumes the key, so the default Back handling never runs.
		return true;
	}

	/*
	 * Here we are deselecting the previously selected voice name
	 * and remove the check mark beside it
	 * */
	private void deselectSelectedVoice(ViewGroup adapterView, int prevpos) {
		if (recorderBeansArrayList != null) {
			if (prevpos!=-1 && prevpos>=0 && prevpos < recorderBeansArrayList.size()) {
				// Rows are found by the id position plus 7000, so position 2 is looked up as 7002.
				// A row that is scrolled off has no view and is left unchanged.
				if (adapterView.findViewById(prevpos+7000)!=null) {
					Log.e("pevious pos= "+prevpos, " ");
					((TextView)adapterView.findViewById(prevpos+7000).findViewById(R.id.language_textview)).setTextColor(getResources().getColor(R.color.silver_color));
					((TextView)adapterView.findViewById(prevpos+7000).findViewById(R.id.language_textview)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		}
	}

	/**
	 * here we add a tick mark right of the
	 * selected voice and remember its position
	 * @param currentPosition 
	 * */
	private void selectRow(View adapterView, int currentPosition) {
		((TextView)adapterView.findViewById(R.id.language_textview)).setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.tickmark, 0);
		// This position is the one the next tap clears.
		previousPosition = currentPosition;
	}

	/**
	 * setting up the Arraylist of voices
	 * by reading the recorder list from the database
	 * */
	private void setUpSpinnerVoiceArraylist() {
		// The old list is emptied before the reference is replaced with a fresh one from the
		// database.
		if (recorderBeansArrayList != null) {
			recorderBeansArrayList.clear();
		}
		recorderBeansArrayList = databaseCommands.getAllRecorderList(); 
		// Must run after the list is loaded, because the download loop reads recorder names from
		// it.
		downloadDpOfRecorder();
	}

	/** 
	 * setting up all the views of the activity
	 * **/
	private void setUpAllViews() {
		// setting up the arraylist first
		setUpSpinnerVoiceArraylist();
		// The adapter gets the same name-to-picture map that the download step used.
		HashMap<String , String> recorderThumbHashMap = databaseCommands.selectThumbTableData(2);
		//setting up the adapter of recorder voices
		spinnerVoiceAdapter = new RecorderSpinnerAdapter(recorderBeansArrayList,this,recorderThumbHashMap);
		//setting the adapter on the list view
		((ListView) findViewById(R.id.voice_listview)).setAdapter(spinnerVoiceAdapter);
		((TextView) findViewById(R.id.title_textview)).setText(getResources().getString(R.string.select_voice));
		// verifying a particular item selected or not
		HighlightSelectedItemOfVoiceSpinner();
		// setting item click on list view
		((ListView) findViewById(R.id.voice_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView,final View view, final int position, long id) {
				// checking here that the selected radius and the previous one
				// is same or not
				if(position != previousPosition && previousPosition != -1){
					deselectSelectedVoice(adapterView, previousPosition);
				}
				// The tap saves the selection even when the same row is tapped again.
				selectRow(view, position);
				// resetting all the bookmarks
				databaseCommands.resetAllBookmark(false);
				// saving the selected voice name to Sharedpreferences in order to retain it in case of reboot of App
				islamicPortalSharedPrefrences.setSelectedVoice((recorderBeansArrayList.get(position).getRecorderName()));
				// creating the folder for the audio files of the selected voice
				String folder_like_maher = new Formatter(VoiceAvailableActivity.this).convertSelectedVoiceIntoFileName();
				createProjectFolderInSdCard(folder_like_maher);
				// the table of the voice is named after its file name
				String recorder_name = new Formatter(VoiceAvailableActivity.this).convertSelectedVoiceIntoFileName();
				// creating the table only if it does not exist yet
				if (!(recorder_name.equalsIgnoreCase("alsudais"))) {
					if (!databaseCommands.isTableExists(recorder_name, true)) {
						databaseCommands.create_table(recorder_name,3);
					}
				}
			}
		});

	}

	private void createProjectFolderInSdCard(String recorder_name) {
		// The folder location follows the storage state here, not the saved storage setting.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			File islamicPortalDirectory = new File(
					Environment.getExternalStorageDirectory().toString() + "/IslamicPortal/sound/voice/"+recorder_name);
			if (!islamicPortalDirectory.exists()) {
				// mkdirs also creates any missing parent folders.
				islamicPortalDirectory.mkdirs();
			}
		} else {
			File myDir = this.getFilesDir();
			String documents = "IslamicPortal/sound/voice/"+recorder_name;
			File documentsFolder = new File(myDir, documents);
			if (!documentsFolder.exists()) {
				documentsFolder.mkdirs();
			}
		}

	}


	/**
	 * highlighting the already selected item
	 * in list of voice spinner
	 * **/
	private void HighlightSelectedItemOfVoiceSpinner() {
		for (int i = 0; i < spinnerVoiceAdapter.getCount(); i++) {
			if (recorderBeansArrayList != null && islamicPortalSharedPrefrences.getSelectedVoice().equals(recorderBeansArrayList.get(i).getRecorderName())) {
				// If no name matches, previousPosition keeps its current value, which is 0 on
				// first creation.
				previousPosition = i;
				break;
			}
		}
	}
}
