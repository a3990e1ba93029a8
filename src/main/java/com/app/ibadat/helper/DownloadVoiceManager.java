/*
 * Downloads the audio of a surah for the selected voice, one chunk at a time. checkDataExistsInDb
 * decides whether chunk records already exist. If they do not, GetVoiceAsyncTask calls back
 * getResponseOfVoiceWebservice, which stores the records. downloadChunks then starts a single
 * DownLoadSurahVoiceAsyncTask, and its callback getResponseOfDownload updates the screen and
 * starts the next chunk, so chunks arrive one after another. The shared instance remembers only
 * the latest activity, which is cast to TranslateQuranActivity.
 */
package com.app.ibadat.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.app.ibadat.activities.TranslateQuranActivity;
import com.app.ibadat.asynctask.DownLoadSurahVoiceAsyncTask;
import com.app.ibadat.asynctask.GetVoiceAsyncTask;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.bean.SurahSoundFileMappingBean;
import com.app.ibadat.bean.VoiceBean;
import com.app.ibadat.database.DatabaseCommands;
import com.app.ibadat.database.IslamicPortalSharedPrefrences;
import com.app.ibadat.networkconnection.NetworkStatus;
import com.app.ibadat.utils.Formatter;

import java.util.HashMap;
import java.util.Map;

/**
 * Brings the recitation of a surah in the selected voice: its word timings and chunk list from
 * api/voices, then each chunk not yet downloaded, in order. The built-in voice is shipped with
 * the app and needs neither.
 */
public class DownloadVoiceManager {

	/**
	 * Chunks whose URL equals this text are skipped rather than downloaded.
	 */
	private static final String NO_CHUNK = "No chunk available";
	private static DownloadVoiceManager instance;
	private Activity activity;
	/**
	 * The check in checkDataExistsInDb is posted here, so it and the task launches it makes run on
	 * the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private DownloadVoiceManager() {
	}

	/** The activity given last receives the results. */
	public static synchronized DownloadVoiceManager getInstance(Activity activity) {
		if (instance == null)
			instance = new DownloadVoiceManager();
		// Replaced on every call, so callbacks from tasks started for an earlier screen go to the
		// latest screen instead.
		instance.activity = activity;
		return instance;
	}

	public void checkDataExistsInDb(final String surahNum) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String voice = new Formatter(activity).convertSelectedVoiceIntoFileName();
				// Returns before any network or database check, so nothing is fetched and no
				// failure is reported for this voice.
				if (voice.equalsIgnoreCase("alsudais"))
					return;
				// With no connection the screen is told with code 1 before any request is made.
				// Code 2 is used when the service gives a failed answer.
				if (!new NetworkStatus(activity).isInternetOn()) {
					((TranslateQuranActivity) activity).internetNotRechable(surahNum, 1);
				} else if (new DatabaseCommands(activity).IsSurahSoundFileExistInDb(surahNum, voice)) {
					// Existing chunk records mean the service was already asked, so downloading
					// resumes from the first chunk not yet fetched.
					downloadChunks(surahNum, voice);
				} else {
					Map<String, String> map = new HashMap<String, String>();
					// The service gets the stored voice name, while the database calls use the
					// file-name form from Formatter.
					map.put("recorded_by", new IslamicPortalSharedPrefrences(activity).getSelectedVoice());
					map.put("sourate_no", surahNum);
					new GetVoiceAsyncTask(DownloadVoiceManager.this, activity, new RequestBean(map)).execute();
				}
			}
		});
	}

	public void getResponseOfVoiceWebservice(VoiceBean voiceBean, String surahNum) {
		// A null status, the text "server failed" in any case, or a missing chunk list all count
		// as failure. Each reports code 2 and stores nothing.
		if (voiceBean.getResponseString() == null
				|| voiceBean.getResponseString().equalsIgnoreCase("server failed")
				|| voiceBean.getSoundInfoBeansArrayList() == null) {
			((TranslateQuranActivity) activity).internetNotRechable(surahNum, 2);
			return;
		}
		String voice = new Formatter(activity).convertSelectedVoiceIntoFileName();
		// The records are inserted before downloading, because downloadChunks reads the list of
		// not-downloaded chunks from the database.
		new DatabaseCommands(activity).insertSurahFileDetails(voiceBean.getSoundInfoBeansArrayList(), surahNum, voice);
		downloadChunks(surahNum, voice);
	}

	/** Starts the first chunk not yet downloaded; the next starts once this one is handed on. */
	private void downloadChunks(String surahNum, String voice) {
		// Takes the first entry with a real URL, in the order the database returns them. For
		// example, if chunks 1 and 2 carry the no-chunk text and chunk 3 is pending, only chunk 3
		// starts. If no entry qualifies, nothing starts and the chain ends.
		for (SurahSoundFileMappingBean chunk : new DatabaseCommands(activity)
				.getNotDownloadedSurahFileNames(surahNum, voice)) {
			if (!NO_CHUNK.equals(chunk.getSound_url())) {
				new DownLoadSurahVoiceAsyncTask(activity, this, chunk.getSound_url(), voice,
						surahNum, chunk.getFile_count()).execute();
				// Returning after one start means each call launches at most one download. The
				// next download is started from getResponseOfDownload.
				return;
			}
		}
	}

	public void getResponseOfDownload(String surahNum, String recorderName, String chunkNum) {
		((TranslateQuranActivity) activity).pingToResumeMediaPlayer(surahNum, chunkNum, recorderName);
		// If the finished chunk is not yet recorded as downloaded, the same chunk is returned
		// again and starts once more.
		downloadChunks(surahNum, recorderName);
	}
}
