/*
 * Plays a network audio stream by downloading it on a background thread into a cache file and
 * repeatedly copying that file into numbered playback files, on which a MediaPlayer is rebuilt.
 * startStreaming retires earlier threads whose names contain "mecca" and starts a new MyThread,
 * whose loop downloads the URL in passes and posts a buffer check to the handler after each 16 KB
 * chunk. Those checks create the first player once INITIAL_KB_BUFFER kilobytes are on disk, and
 * later call transferBufferToMediaPlayer, which swaps in a player on a fresh copy at the same
 * position. The thread name "no", the isInterrupted field, the thread's mRunning flag and
 * MeccaLiveAudioActivity.isActivityOpened together decide when downloading and swapping stop;
 * closeThread and interrupt set them.
 */
package com.app.ibadat.helper;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;

import com.app.ibadat.R;
import com.app.ibadat.activities.MeccaLiveAudioActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Set;

public class StreamingMediaPlayer {

    /**
     * Kilobytes here are counted as 1000 bytes, matching totalKbRead; the first player is built
     * only once this much of a pass is on disk.
     */
    private static final int INITIAL_KB_BUFFER = 50;
    private Context context;

    private Button startStreamingButton;
    private MediaPlayer mediaPlayer;
    /**
     * Cache file downloadingMedia.dat, which each download pass deletes and rewrites from the
     * start; players never read it directly, only copies made by moveFile.
     */
    private File downloadingMediaFile;
    /**
     * Shared stop flag read by validateNotInterrupted; either interrupt method sets it and nothing
     * in this class clears it, so it stays true for the rest of this object's life.
     */
    private boolean isInterrupted;
    private String mediaUrl;
    private MyThread mThread;
    /**
     * Decimal kilobytes written in the current pass; the download thread writes it and runnables
     * on the handler's thread read it.
     */
    private int totalKbRead = 0;

    // Create Handler to call View updates on the main UI thread.
    private final Handler handler = new Handler();
    /**
     * Suffix for the playingMedia<n>.dat copies; each copy takes the current value and increments
     * it, so counter - 1 names the copy the current player reads.
     */
    private int counter = 0;

    public StreamingMediaPlayer(Activity context, Button startStreamingButton, MediaPlayer mediaPlayer) {
        this.context = context;
        this.startStreamingButton = startStreamingButton;
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * Progressively download the media to a temporary location and update the MediaPlayer as new content becomes
     * available.
     */
    public void startStreaming(String mediaUrl, long mediaLengthInKb, long mediaLengthInSeconds) throws IOException {
        this.mediaUrl = mediaUrl;
        // Scans every live thread in the process and retires any whose name contains "mecca", so
        // earlier streaming threads stop before a new one starts; for a MyThread, interrupt runs
        // the override below, which sets isInterrupted and closes the thread mThread still points
        // to, since mThread is reassigned only afterwards.
        Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
        Thread[] threadArray = threadSet.toArray(new Thread[threadSet.size()]);
        for (int i = threadArray.length - 1; i >= 0; i--) {
            try {
                if (threadArray[i].getName().contains("mecca")) {
                    Log.e("thread stopped", " ");
                    threadArray[i].setName("no");
                    Log.e("get nmae =" + threadArray[i].getName(), " ");
                    threadArray[i].interrupt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Set before the thread starts because the run loop and each download pass test this
        // static flag.
        MeccaLiveAudioActivity.isActivityOpened = true;
        mThread = new MyThread();
        // The "mecca" prefix plus the current milliseconds is what the next startStreaming scan
        // matches; "no" is the stop marker.
        mThread.setName("mecca" + Calendar.getInstance().getTimeInMillis());
        mThread.start();
    }

    /**
     * Download the url stream to a temporary location and then call the setDataSource for that local file
     */
    private class MyThread extends Thread {
        /**
         * Loop guard cleared by close(); fireDataFullyLoaded also reads it through mThread to
         * decide whether to delete the download file.
         */
        private boolean mRunning = false;

        public void run() {
            mRunning = true;

            try {
                // Each iteration is a whole download pass over a new connection; any exception
                // escaping a pass ends the thread, an IOException with a log line and others
                // silently through the outer catch.
                while (mRunning && !isInterrupted()) {
                    // After a rename to "no" the loop keeps checking without downloading until
                    // mRunning goes false or the thread reports itself interrupted.
                    if (!getName().equalsIgnoreCase("no") && MeccaLiveAudioActivity.isActivityOpened) {
                        try {
                            // The player belongs to the UI thread: a new pass lets it go there, and
                            // this pass's buffer starts the next one.
                            if (mediaPlayer != null) {
                                handler.post(new Runnable() {
                                    public void run() {
                                        if (mediaPlayer != null)
                                            mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                });
                            }
                            MeccaLiveAudioActivity.isActivityOpened = true;
                            if (MeccaLiveAudioActivity.isActivityOpened) {
                                downloadAudioIncrement(mediaUrl, getName());
                            }
                        } catch (IOException e) {
                            Log.e(getClass().getName(), "Unable to initialize the MediaPlayer for fileUrl=" + mediaUrl, e);
                            return;
                        }

                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns false once the player has been interrupted.
         */
        private boolean validateNotInterrupted() {
            if (isInterrupted) {
                return false;
            } else {
                return true;
            }
        }

        // Stops the download loop
        public void close() {
            // Ends only the outer while loop; a pass already reading keeps going until
            // validateNotInterrupted fails or the stream ends.
            mRunning = false;
        }

        public void downloadAudioIncrement(String mediaUrl, String threadname) throws IOException {

            InputStream stream = null;
            FileOutputStream out = null;
            try {
                // Recomputed at the start of each pass from this thread's state, so a renamed or
                // interrupted thread also turns the flag off for every other reader of this static
                // field.
                MeccaLiveAudioActivity.isActivityOpened =
                        !Thread.currentThread().isInterrupted() && !threadname.equalsIgnoreCase("no");
                int incrementalBytesRead = 0;
                int totalBytesRead = 0;

                if (MeccaLiveAudioActivity.isActivityOpened) {

                    URL url = new URL(mediaUrl);
                    URLConnection cn = url.openConnection();
                    cn.connect();
                    stream = cn.getInputStream();
                    if (stream == null) {
                        Log.e(getClass().getName(), "Unable to create InputStream for mediaUrl:" + mediaUrl);
                    }

                    // Every pass and every instance use this same name, so a new pass overwrites
                    // whatever a previous one left.
                    downloadingMediaFile = new File(context.getCacheDir(), "downloadingMedia.dat");

                    if (downloadingMediaFile.exists()) {
                        downloadingMediaFile.delete();
                    }

                    out = new FileOutputStream(downloadingMediaFile);
                    // With full 16 KB reads the 50 KB threshold is first met after the fourth
                    // chunk: 3 × 16384 = 49152 bytes gives totalKbRead 49, and 4 × 16384 = 65536
                    // gives 65.
                    byte buf[] = new byte[16384];

                    do {
                        // A return of 0 or -1 ends the pass as if the stream were complete.
                        int numread = stream.read(buf);
                        if (numread <= 0)
                            break;
                        out.write(buf, 0, numread);
                        totalBytesRead += numread;
                        incrementalBytesRead += numread;
                        // Integer division by 1000, so 51200 bytes reports 51.
                        totalKbRead = totalBytesRead / 1000;
                        Log.e("toal kb read =" + totalKbRead, " ");
                        // Posts one check per chunk; the handler runs them in order, and each
                        // reads totalKbRead as it is when it runs, not as it was when posted.
                        testMediaBuffer(getName());
                    } while (validateNotInterrupted());

                    stream.close();
                    out.close();
                    // The final transfer is skipped when a stop was requested during the pass.
                    if (validateNotInterrupted()) {
                        fireDataFullyLoaded();
                    }
                } else {
                    // When this thread has been stopped, the current player is reset to idle
                    // rather than released, so it needs a new data source before any reuse.
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                }
            } catch (Exception e) {
                // Any failure, including a failed connection or a null stream, ends the pass after
                // closing what was opened; the run loop then begins another pass if its conditions
                // still hold.
                try {
                    if (stream != null)
                        stream.close();
                    if (out != null)
                        out.close();
                } catch (IOException closing) {
                }
            }
        }

        /**
         * Runs on the handler's thread. It creates the first player once INITIAL_KB_BUFFER is
         * reached, and after that swaps in a newer copy when 1000 ms or less of the current copy
         * remains.
         */
        private void testMediaBuffer(final String threadname) {
            Runnable updater = new Runnable() {
                public void run() {
                    Log.e("inside test media buffer", " thread name=" + threadname);
                    // threadname was captured when the check was posted, so checks queued before a
                    // rename still pass this name test; only the static flag stops them.
                    if (!MeccaLiveAudioActivity.isActivityOpened || threadname.equalsIgnoreCase("no")) {
                        return;
                    }

                    // A null player means either none has been built yet or run released it at the
                    // start of this pass.
                    if (mediaPlayer == null) {
                        // Only create the MediaPlayer once we have the minimum buffered data
                        if (totalKbRead >= INITIAL_KB_BUFFER) {
                            try {
                                startMediaPlayer();
                            } catch (Exception e) {
                                Log.e(getClass().getName(), "Error copying buffered conent.", e);
                            }
                        }
                    } else if (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() <= 1000
                            && !threadname.equalsIgnoreCase("no")) { // less than a second left: transfer any existing buffered data
                        Log.e("inside if of tesst media buffer", " ");
                        transferBufferToMediaPlayer();
                    }
                }
            };
            handler.post(updater);
        }

        @Override
        public void interrupt() {
            // Sets the shared stop flag and closes whichever thread mThread now points to, which
            // may be newer than this one.
            startStreamingButton.setEnabled(false);
            isInterrupted = true;
            if (mThread != null) {
                mThread.close();
            }
            validateNotInterrupted();
        }
    }

    private void startMediaPlayer() {
        try {
            if (MeccaLiveAudioActivity.isActivityOpened) {
                // Each new player reads its own numbered copy, so the download file can keep
                // growing while it plays.
                File bufferedFile = new File(context.getCacheDir(), "playingMedia" + (counter++) + ".dat");
                moveFile(downloadingMediaFile, bufferedFile);

                Log.e(getClass().getName(), "Buffered File path: " + bufferedFile.getAbsolutePath());
                Log.e(getClass().getName(), "Buffered File length: " + bufferedFile.length() + "");

                // createMediaPlayer prepares synchronously, so this blocks the handler's thread
                // until the copy has been parsed.
                mediaPlayer = createMediaPlayer(bufferedFile);

                // Enough content is pre-loaded, so start the MediaPlayer and update the button.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (MeccaLiveAudioActivity.isActivityOpened) {
                            Log.w("inside on completion", " ");
                            transferBufferToMediaPlayer();
                        }

                    }
                });
                ((MeccaLiveAudioActivity) context).setIsBufferDone(true);
                mediaPlayer.start();
                startStreamingButton.setEnabled(true);
                startStreamingButton.setBackgroundResource(R.drawable.pause_mecca);

            }
        } catch (IOException e) {
            Log.e(getClass().getName(), "Error initializing the MediaPlayer.", e);
            return;
        }
    }

    private MediaPlayer createMediaPlayer(File mediaFile) throws IOException {
        MediaPlayer mPlayer = new MediaPlayer();
        // Returning false from onError makes MediaPlayer call the completion listener next, which
        // for the first player starts a transfer.
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(getClass().getName(), "Error in MediaPlayer: (" + what + ") with extra (" + extra + ")");
                return false;
            }
        });
        FileInputStream fis = new FileInputStream(mediaFile);
        mPlayer.setDataSource(fis.getFD());
        // Closing the stream right after setDataSource is allowed because MediaPlayer keeps its
        // own duplicate of the descriptor.
        fis.close();
        mPlayer.prepare();
        return mPlayer;
    }

    /**
     * Transfer buffered data to the MediaPlayer.
     */
    private void transferBufferToMediaPlayer() {
        try {
            // Reads mThread's name at call time, so a closeThread rename stops transfers at once,
            // unlike buffer checks that captured the name earlier.
            if (!mThread.isInterrupted() && !mThread.getName().equalsIgnoreCase("no")) {

                Log.e("inside transfer buffer to media playr", " ");

                // First determine if we need to restart the player after transferring data
                boolean wasPlaying = mediaPlayer.isPlaying();
                int curPosition = mediaPlayer.getCurrentPosition();
                // The old copy is the one made before this. With counter 1, the old one is
                // playingMedia0.dat, the new one playingMedia1.dat, and counter becomes 2.
                File oldBufferedFile = new File(context.getCacheDir(), "playingMedia" + (counter - 1) + ".dat");
                File bufferedFile = new File(context.getCacheDir(), "playingMedia" + (counter++) + ".dat");

                // deleteOnExit takes effect only when the VM exits; otherwise the next transfer
                // deletes this copy as its oldBufferedFile.
                bufferedFile.deleteOnExit();
                moveFile(downloadingMediaFile, bufferedFile);

                // Paused before the swap so the old player does not play on while the new copy is
                // prepared; curPosition was read before this.
                mediaPlayer.pause();

                // Measured after the pause, so it is true when 1000 ms or less remain: a duration
                // of 20000 ms at 19500 ms gives 500 ms and forces a restart below even if the
                // player had not been playing.
                boolean atEndOfFile = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() <= 1000;

                Log.e("atEndOfFile =" + atEndOfFile, " mediapplayer duration =" + mediaPlayer.getDuration()
                        + " mediaplayer current pos =" + mediaPlayer.getCurrentPosition());

                MediaPlayer previousPlayer = mediaPlayer;
                // The new player is built before the old one is released, so a failed copy or
                // prepare leaves the old player in place, paused.
                mediaPlayer = createMediaPlayer(bufferedFile);
                previousPlayer.release();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (MeccaLiveAudioActivity.isActivityOpened) {
                            Log.w("inside on completion", " ");
                        }
                    }
                });
                // Continues at the old position in the longer copy.
                mediaPlayer.seekTo(curPosition);

                // Restart if at end of prior buffered content or mediaPlayer was previously playing.
                if (wasPlaying || (atEndOfFile && MeccaLiveAudioActivity.isActivityOpened)) {
                    Log.w("media player start thread name inside transfer media player =" + Thread.currentThread().getName(), " ");
                    mediaPlayer.start();
                }
                oldBufferedFile.delete();
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "Error updating to newly loaded content.", e);
        }
    }

    private void fireDataLoadUpdate() {
        Runnable updater = new Runnable() {
            public void run() {
                Log.e("total kb read=" + totalKbRead, " ");
            }
        };
        handler.post(updater);
    }

    /**
     * After the stream ends, makes one final transfer on the UI thread, then deletes the download
     * file unless the next pass has begun to write it again.
     */
    private void fireDataFullyLoaded() {
        Runnable updater = new Runnable() {

            public void run() {
                try {
                    if (MeccaLiveAudioActivity.isActivityOpened && !mThread.isInterrupted()
                            && !mThread.getName().equalsIgnoreCase("no")) {

                        Log.e("Audio full loaded: " + totalKbRead + " Kb read", " ");
                        transferBufferToMediaPlayer();

                    }
                    // A next pass already writes this file anew, so only a stopped stream's is deleted.
                    if (!mThread.mRunning)
                        downloadingMediaFile.delete();
                } catch (Exception e) {
                }

            }
        };
        handler.post(updater);
    }

    /**
     * Returns null while no player exists, for example between the start of a pass and the next
     * time the buffer threshold is reached.
     */
    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer != null) {
            return mediaPlayer;
        }
        return null;
    }

    // Move file
    public void moveFile(File oldLocation, File newLocation) throws IOException {

        // Copies rather than moves: the source stays in place for the ongoing download, and the
        // target is overwritten, not appended to.
        if (oldLocation.exists()) {
            BufferedInputStream reader = new BufferedInputStream(new FileInputStream(oldLocation));
            BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(newLocation, false));
            try {
                byte[] buff = new byte[8192];
                int numChars;
                while ((numChars = reader.read(buff, 0, buff.length)) != -1) {
                    writer.write(buff, 0, numChars);
                }
            } catch (IOException ex) {
                // Read or write failures are rethrown with both paths; the original exception is
                // not chained.
                throw new IOException("IOException when transferring " + oldLocation.getPath() + " to " + newLocation.getPath());
            } finally {
                if (reader != null) {
                    try {
                        writer.close();
                        reader.close();
                    } catch (IOException ex) {
                        Log.e(getClass().getName(), "Error closing files when transferring " + oldLocation.getPath() + " to "
                                + newLocation.getPath());
                    }
                }
            }
        } else {
            throw new IOException("Old location does not exist when transferring " + oldLocation.getPath() + " to "
                    + newLocation.getPath());
        }
    }

    /**
     * Clearing the reference makes the next buffer check create a new player once INITIAL_KB_BUFFER
     * is reached.
     */
    public void setMediaPlayer() {
        // Only drops the reference; the player itself is not released or reset here.
        if (mediaPlayer != null) {
            mediaPlayer = null;
        }

    }

    public void deleteFileOnExit() {
        // Deletes the download file immediately, despite the method's name; before the first pass
        // has created it, nothing happens.
        if (downloadingMediaFile != null) {
            downloadingMediaFile.delete();
        }
    }

    public void closeThread() {
        if (mThread != null) {
            Log.e("stopped thread name =" + mThread.getName(), " ");
            // The rename comes first so that later transfers and the run loop see the stop marker;
            // close then ends the loop, and interrupt sets the shared stop flag through MyThread's
            // override.
            mThread.setName("no");
            Log.e("get nmae =" + mThread.getName(), " ");
            mThread.close();
            mThread.interrupt();
        }
    }

    /**
     * Same stop as MyThread.interrupt, called on this object; it leaves the thread name unchanged,
     * so the run loop ends only after the current pass returns.
     */
    public void interrupt() {
        startStreamingButton.setEnabled(false);
        isInterrupted = true;
        if (mThread != null) {
            mThread.close();
        }

    }

    public void resetMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }
}
