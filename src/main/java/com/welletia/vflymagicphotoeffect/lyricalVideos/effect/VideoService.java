/*
 * An IntentService that, for each handled intent, posts a notification, derives the video length
 * from the application's per-image seconds and selected image count, and registers the output file
 * with MediaStore and the media scanner. It then posts FinishRunnable to the main thread so the
 * application's progress receiver gets 100 percent and the output path. durationToProgress turns
 * "time=HH:MM:SS.xx" text into a percentage of totalSecond and keeps the last value in the field
 * last. The static appendVideoLog and appendAudioLog methods append lines to text files in
 * FileUti.TEMP_DIRECTORY.
 */
package com.welletia.vflymagicphotoeffect.lyricalVideos.effect;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.lyricalVideos.Activity.MyApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoService extends IntentService {


    public static final int NOTIFICATION_ID = 1001;
    private NotificationManager notify_manager;
    private Notification.Builder builder;
    public static String videoPath;
    MyApplication application;
    private File audio_file;
    private File audio_ip;
    /**
     * Matches "time=" followed by two-digit hours, minutes and seconds and a two-digit fraction;
     * the unescaped dot matches any character.
     */
    String time = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Total video length in seconds; createVideo sets it and durationToProgress divides by it.
     */
    private float totalSecond;
    /**
     * The last percentage computed, returned when the input has no "time=" field.
     */
    int last = 0;

    public VideoService() {
        this(VideoService.class.getName());
    }

    public VideoService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // These fields must be set before createVideo runs, because it reads application, builder
        // and notify_manager.
        application = MyApplication.getInstance();
        notify_manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(this);
        builder.setContentTitle("Creating Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.ic_logo);

        createVideo();

    }


    private void createVideo() {

        long start = System.currentTimeMillis();

        // Multiplication binds first, so 3 seconds per image and 5 images give 3 * 5 - 1 = 14
        // seconds.
        totalSecond = application.getSecond() * application.getSelectedImages().size() - 1.0f;

        File log_file = new File(FileUti.TEMP_DIRECTORY, "video.txt");


        for (int i = 0; i < application.video_images.size(); i++) {
        }
        String outputFile = FileUti.videopathnavu.getAbsolutePath();

        FileUti.getFFmpeg(this);

        // 30 frames are spread over each image's seconds, so 3 seconds per image gives the string
        // "10.0".
        String inputframeRate = "" + ((float) 30 / application.getSecond());
        String input = log_file.getAbsolutePath();
        input = FileUti.overlayfile.getAbsolutePath();
        String outputFrameRate = "" + (float) 30 / application.getSecond();
        String duration = "" + totalSecond;

        System.gc();


        String time_text = FileUti.getDuration(System.currentTimeMillis() - start);
        // setProgress(0, 0, false) removes any progress bar, so the notification shows only the
        // elapsed-time text.
        builder.setContentText("Video created :" + time_text)
                .setProgress(0, 0, false);
        notify_manager.notify(NOTIFICATION_ID, builder.build());


        try {
            // File.length returns 0 when the file does not exist.
            long video_length = new File(outputFile).length();
            String artist = getResources().getString(R.string.artist_name);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outputFile);
            values.put(MediaStore.MediaColumns.SIZE, video_length);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.ARTIST, artist);
            // The duration is stored in milliseconds, so 14 seconds becomes 14000.
            values.put(MediaStore.Video.Media.DURATION, totalSecond * 1000);

            // A failed insert is only printed, so the scan broadcast below still runs.
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Uri outputUri = Uri.fromFile(new File(outputFile));
            // Asks the system media scanner to index the new file.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
            sendBroadcast(scanFileIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }


        buildNotification(outputFile);

        // onHandleIntent runs on a worker thread, so the receiver callbacks are posted to the main
        // looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new FinishRunnable(outputFile));

        FileUti.overlayfilewithwatermark.delete();

        stopSelf();
    }


    /**
     * The loop keeps only the last match, because each iteration overwrites total_value. For
     * example, "time=00:01:10.50" with totalSecond 140 gives 70.5 * 100 / 140 = 50.36, which is
     * truncated to 50.
     */
    private int durationToProgress(String input) {

        Pattern pattern = Pattern.compile(time);
        Matcher matcher = pattern.matcher(input);
        // check all occurance
        if (!TextUtils.isEmpty(input) && input.contains("time=")) {
            int total_value = 0;
            while (matcher.find()) {
                String value_text = matcher.group();
                // Keeps only the text after '=', for example "00:01:10.50".
                value_text = value_text.substring(value_text.lastIndexOf('=') + 1);
                String[] split_time_only = value_text.split(":");

                float second = Float.valueOf(split_time_only[0]) * 3600 + Float.valueOf(split_time_only[1]) * 60 + Float.valueOf(split_time_only[2]);
                float percentage = (second * 100) / totalSecond;
                total_value = (int) percentage;
            }
            last = total_value;
            return total_value;
        } else {
            // No "time=" field is present, so the previous percentage is repeated.
            return last;
        }
    }


    private String getVideoName() {
        // Locale.ENGLISH keeps the abbreviated month name in English whatever the device language
        // is.
        return "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
    }

    private void buildNotification(String filepath) {
    }


    public static void appendLog(String text) {
    }

    /**
     * Creates the directory and video.txt if they are missing, then appends the text and a
     * newline. Any IOException is printed rather than thrown.
     */
    public static void appendVideoLog(String text) {
        if (!FileUti.TEMP_DIRECTORY.exists()) {
            FileUti.TEMP_DIRECTORY.mkdirs();
        }
        File logFile = new File(FileUti.TEMP_DIRECTORY, "video.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            // Closing the writer flushes the buffered text to the file.
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like appendVideoLog but writes to audio.txt.
     */
    public static void appendAudioLog(String text) {

        if (!FileUti.TEMP_DIRECTORY.exists()) {
            FileUti.TEMP_DIRECTORY.mkdirs();
        }
        File logFile = new File(FileUti.TEMP_DIRECTORY, "audio.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes a fixed percentage to the application's progress receiver, and does nothing when no
     * receiver is registered.
     */
    class ProgressRunnable implements Runnable {
        private final int progress;

        ProgressRunnable(int progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            OnProgressReceiver onProgressReceiver = application.getOnProgressReceiver();
            if (onProgressReceiver != null) {
                onProgressReceiver.onVideoProgressFrameUpdate(progress);
            }
        }
    }

    class FinishRunnable implements Runnable {
        /**
         * The path is written to the static videoPath when the runnable is built, so it is set
         * before run executes on the main thread.
         */
        FinishRunnable(String outputFile) {
            videoPath = outputFile;

        }

        @Override
        public void run() {
            // Reports 100 percent before the finish callback, so the receiver sees completion and
            // then gets the path.
            OnProgressReceiver onProgressReceiver = application.getOnProgressReceiver();
            if (onProgressReceiver != null) {
                onProgressReceiver.onVideoProgressFrameUpdate(100);
                onProgressReceiver.onProgressFinish(videoPath);
            }
        }
    }


}
