/*
 * Downloads one audio file from a URL into the app's cache directory and reports percent progress
 * as it goes. doInBackground first picks the external cache when external storage is mounted, or
 * else the internal cache, and then streams the first URL in the list into an .mp3 file. Files are
 * named "0.mp3" when the file name argument is "no_recording", and after that argument otherwise.
 * onPostExecute shows "downloaded" on success, or a memory error when the cache could not be set
 * up.
 */
package com.app.ibadat.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.app.ibadat.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class RecordAudioAsyncTask extends AsyncTask<String,Integer,String>
{
	/**
	 * Only the first element is read, so the list must hold at least one URL.
	 */
	private List<String> alarmToneList;
	private Context context;
	/**
	 * Written by checkMediumToSaveTones on the worker thread and read later in onPostExecute on
	 * the UI thread.
	 */
	private boolean sIsDiskCacheAvailable = false;
	private File sRootDir = null;
	private File rootDir = null;
	private String recordingFileName;

	public RecordAudioAsyncTask(List<String> alarmToneList, Activity activity, String recordingFilename) {
		this.alarmToneList = alarmToneList;
		this.context = activity;
		this.recordingFileName = recordingFilename;
	}

	@Override
	protected String doInBackground(String... sUrl) 
	{
		InputStream input = null;
		OutputStream output = null;
		try 
		{
			int count;
			Log.e("inside do in background", " ");
			checkMediumToSaveTones();


			// Runs once with i = 0, which supplies the 0 in the default "0.mp3" name.
			for(int i=0;i<1;i++)
			{
				String downloadUrl = alarmToneList.get(0);
				URL url = new URL(downloadUrl);
				URLConnection connection = url.openConnection();
				connection.connect();
				int lengthOfFile = connection.getContentLength();

				// url.openStream opens a second connection for the body; the first connection
				// supplies only the content length.
				input = new BufferedInputStream(url.openStream());
				if (recordingFileName.equalsIgnoreCase("no_recording")) {
					output = new FileOutputStream(rootDir+"/"+i+".mp3");
				}
				else {
					output = new FileOutputStream(rootDir+"/"+recordingFileName+".mp3");
				}

				Log.e("root dir is "+rootDir.toString(), " ");
				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {

					total += count;

					// Progress is the percentage of bytes received. With a 2048-byte file, after
					// the first 1024-byte read total is 1024, and 1024*100/2048 gives 50. total is
					// a long, so total*100 does not overflow int.
					publishProgress((int)((total*100)/lengthOfFile));

					output.write(data, 0, count);
				}
				output.flush();

			}
			return recordingFileName;
		} 

		catch (Exception e) 
		{
			// The task returns null, and onPostExecute shows no "downloaded".
			e.printStackTrace();
			return null;
		}
		finally
		{
			// Runs on both the success path and the failure path, so each opened stream is closed
			// once.
			try {
				if (output != null) output.close();
				if (input != null) input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}



	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);

		if (result != null)
			Toast.makeText(context, "downloaded", Toast.LENGTH_SHORT).show();
		else if (!sIsDiskCacheAvailable)
			Toast.makeText(context, context.getResources().getString(R.string.memory_error), Toast.LENGTH_SHORT).show();

	}


	private void checkMediumToSaveTones() 
	{
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
		{

			rootDir = context.getExternalCacheDir(); 
		} 
		else 
		{
			rootDir = context.getCacheDir();      

			// With no internal cache, availability stays false and the method returns before
			// sRootDir is set.
			if (rootDir == null) 
			{
				sIsDiskCacheAvailable = false;
				return;
			}
		}    

		sRootDir = rootDir;

		// mkdirs returns true only when it created the directory, so the .nomedia marker, which
		// tells the media scanner to skip the folder, is written only on first creation.
		if (sRootDir.mkdirs()) 
		{
			// Create .nomedia file
			File nomedia = new File(sRootDir.getAbsolutePath(), ".nomedia");

			try 
			{
				nomedia.createNewFile();
			} 

			catch (IOException e) 
			{
				Log.e(" ", "Failed creating .nomedia file!", e);
			}
		}

		// True when the directory either existed already or was just created.
		sIsDiskCacheAvailable = sRootDir.exists();

		if (!sIsDiskCacheAvailable) 
		{
			// This runs on the worker thread, so onPostExecute shows the memory error.
			Log.e(" ", "Failed creating disk cache directory " + sRootDir.getAbsolutePath());
		} 
		else 
		{
			Log.e(" ", "Caching enabled in: " + sRootDir.getAbsolutePath());
		}

	}
}
