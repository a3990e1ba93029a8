package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.app.ibadat.R;
import com.app.ibadat.activities.HomeActivity;
import com.app.ibadat.database.MySQLiteHelper;

import java.io.IOException;

/**
 * ASYNCTASK FOR COPYING THE DATABASE WHILE SHOWING A PROGRESS DIALOG ON THE
 * LOADING SCREEN
 * **/
public class CopyDatabaseAsyncTask extends AsyncTask<String, Integer, Object> {

	private Activity activity;
	private MySQLiteHelper mySQLiteHelper;

	public CopyDatabaseAsyncTask(Activity activity) {
		this.activity = activity;
		mySQLiteHelper = MySQLiteHelper.getInstance(activity);
	}

	@Override
	protected void onPreExecute() {
		// The progress dialog is shown only when the host is HomeActivity. Other hosts get the
		// copy with no UI.
		if (activity instanceof HomeActivity)
			((HomeActivity) activity).setProgressDialogView();
	}

	@Override
	protected Object doInBackground(String... params) {
		// A failed copy is removed, so the next start copies again, and null tells onPostExecute.
		try {
			mySQLiteHelper.copyDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			activity.deleteDatabase(MySQLiteHelper.DATABASE_NAME);
			return null;
		}
		return " ";
	}

	@Override
	protected void onPostExecute(Object result) {
		// After a copy, the dialog is closed 50 ms later through a Handler on the main thread, and
		// only if HomeActivity still returns one.
		if (result == null) {
			// without its database the app cannot go on
			Toast.makeText(activity, R.string.memory_error, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (activity instanceof HomeActivity
				&& ((HomeActivity) activity).returnProgressDialog() != null) {
			/**
			 * CLOSE THE PROGRESS DIALOG
			 * **/
			Handler handler = new Handler();
			// add a delay of 50 milliseconds before closing the progressdialog
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					((HomeActivity) activity).closeProgressDialog();
				}
			}, 50);
		}
		super.onPostExecute(result);
	}

}
