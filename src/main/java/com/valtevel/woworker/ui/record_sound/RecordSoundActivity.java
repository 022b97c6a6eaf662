/*
 * Records microphone audio to an MPEG-4/AAC file while showing a running clock and a pulse view
 * that grows with the input level, then uploads the file and returns its server URL. onCreate puts
 * the time limit in the title and calls startRecording, which creates the file, prepares and
 * starts the recorder, and starts the chronometer plus a 16 ms timer whose task scales the pulse
 * view on the UI thread. The stop button, or a chronometer tick at the limit, leads to
 * stopRecording, which hands the file to UploadTask; onUploadResult then sets the result and
 * finishes. Cancel and back discard the file and finish instead, and the recorder is released on
 * each of these paths.
 */
package com.valtevel.woworker.ui.record_sound;

import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;

import databinding.RecordSoundBinding;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import api.parser.DeviceInfo;
import api.parser.Logger;
import api.parser.Strings;

import app.model3.FileAttachment;
import app.model3.UserSession;

import app.files.FileCreator;
import upload.UploadTask;

import app.activities.BaseActivity;

import images.ImageEntry;

import strings.StringDecoder;

import com.valtevel.woworker.customviews.RecordingPulseView;

public class RecordSoundActivity extends BaseActivity implements UploadTask.UploadListener {

    private static final String LOOKUP_KEY = StringDecoder.decode(-506094635388349L);

    /**
     * Created by prepareRecorder for the one recording this screen makes; cancelRecording and
     * stopRecording release it.
     */
    private MediaRecorder recorder;

    /**
     * Runs AmplitudeTask; each stop path cancels and purges it before the recorder stops, so no
     * new level reads are scheduled.
     */
    private Timer timer;

    /**
     * Holds a plain file path wrapped as a Uri; its toString() serves as the path for both the
     * recorder and File.
     */
    private Uri outputUri;

    private RecordSoundBinding binding;

    /**
     * Wall-clock start time in ms, used in the file name and as the base for elapsed time.
     */
    private long startTime;

    private int elapsedSeconds = 0;
    /**
     * Recording limit in seconds, enforced in onChronometerTick and shown in the title.
     */
    private int maxSeconds = 180;

    /**
     * Discards the take: stops the clock and timer, stops and releases the recorder, deletes the
     * file and finishes without setting a result.
     */
    private void cancelRecording() {
        binding.chronometer.stop();
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }
        // stop() throws a RuntimeException when no valid data was recorded; catching it lets
        // release and delete still run.
        try {
            recorder.stop();
        } catch(RuntimeException e) {
            // The recorder was not recording or had no data yet
        }
        recorder.release();
        File file = new File(outputUri.toString());
        //noinspection ResultOfMethodCallIgnored
        file.delete();
        finish();
    }

    private void deleteRecording() {
        File file = new File(outputUri.toString());
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    /**
     * MediaRecorder needs the source set before the output format, and the format before the
     * encoder and output file; prepare() follows in startRecording.
     */
    private void prepareRecorder() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputUri.toString());
    }

    /**
     * Renames the local file at the attachment's path to the attachment's file name in the same
     * folder; a missing file is left alone and a failed rename is ignored.
     */
    private void renameRecording(FileAttachment file) {
        File wavFile = new File(file.getUri().getPath());
        if(wavFile.exists()) {
            File parentFile = wavFile.getParentFile();
            wavFile.renameTo(new File(parentFile, file.getFileName()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set; the dim-behind flag is added
        // with a dim amount of 0, so nothing behind the window is darkened.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        super.onCreate(savedInstanceState);

        binding = RecordSoundBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // With maxSeconds 180: minutes = 180000 / 60000 = 3 and seconds = (180000 / 1000) % 60 =
        // 0.
        int time = maxSeconds;
        int minutes = (time * 1000) / 60000;
        int seconds = ((time * 1000) / 1000) % 60;
        String timeStr = String.format(StringDecoder.decode(-505738153102781L), minutes, seconds);

        binding.titleText.setText(Strings.translate(StringDecoder.decode(-505712383299005L)) + StringDecoder.decode(-505729563168189L) + timeStr);

        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.stopButton.setOnClickListener(this::onStopClick);
        binding.chronometer.setFormat(StringDecoder.decode(-505781102775741L));
        binding.chronometer.setOnChronometerTickListener(this::onChronometerTick);

        startRecording();
    }

    private void onCancelClick(View view) {
        cancelRecording();
    }

    private void onStopClick(View view) {
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }
        stopRecording();
    }

    /**
     * Elapsed time is measured against startTime on the wall clock, not read from the chronometer;
     * for example, 180250 ms gives 180, which reaches the limit and stops the recording.
     */
    private void onChronometerTick(Chronometer chronometer) {
        long time = System.currentTimeMillis() - startTime;
        elapsedSeconds = (int)time / 1000;
        if(elapsedSeconds >= maxSeconds) {
            if(timer != null) {
                timer.cancel();
                timer.purge();
            }
            stopRecording();
        }
    }

    /**
     * Back discards the recording, and cancelRecording already calls finish().
     */
    @Override
    public void onBackPressed() {
        cancelRecording();
        super.onBackPressed();
    }

    private void startRecording() {
        startTime = System.currentTimeMillis();
        FileCreator creator = new FileCreator(getApplicationContext());
        // The file name is a fixed prefix, the start time in ms and a fixed suffix, so recordings
        // started in different milliseconds get different names.
        outputUri = Uri.parse(creator.createFile(StringDecoder.decode(-505793987677629L) + startTime + StringDecoder.decode(-505824052448701L)).getPath());

        prepareRecorder();

        // The chronometer, timer and pulse view start only after start() succeeds; on failure the
        // exception is only logged.
        try {
            recorder.prepare();
            recorder.start();
            binding.chronometer.start();

            timer = new Timer();
            // The first run is immediate, then one every 16 ms.
            timer.scheduleAtFixedRate(new AmplitudeTask(recorder), 0L, 16L);
            binding.pulseContainer.addView(new RecordingPulseView(this));
        } catch(IllegalStateException e) {
            Logger.logError(StringDecoder.decode(-505845527285181L), StringDecoder.decode(-505931426631101L), e);
        } catch(IOException e) {
            Logger.logError(StringDecoder.decode(-505845527285181L), StringDecoder.decode(-505931426631101L), e);
        }

    }

    /**
     * Disabling the stop button keeps a second tap from stopping twice. If stop() throws, the file
     * is deleted and the screen closes; otherwise the file is uploaded when a user session exists,
     * and the outcome arrives in onUploadResult. The recorder is released in both cases.
     */
    private void stopRecording() {
        binding.chronometer.stop();
        binding.stopButton.setEnabled(false);
        try {
            recorder.stop();
            Uri uri = outputUri;
            UserSession session = UserSession.getInstance(getApplicationContext());
            if(session != null) {
                UploadTask uploadTask = new UploadTask(this, this,
                        session.getSessionId(),
                        DeviceInfo.getDeviceId(this));
                uploadTask.execute(uri, UploadTask.AUDIO_TYPE, null);
            }
        } catch(RuntimeException e) {
            deleteRecording();
            finish();
        } finally {
            recorder.release();
        }
    }

    @Override
    public void onUploadProgress(long l) {
    }

    /**
     * Success needs both an attachment and its file URL; then the local file is renamed, and the
     * URL and elapsedSeconds are returned with RESULT_OK. Otherwise the local file is deleted and
     * the screen closes with no result set.
     */
    @Override
    public void onUploadResult(ImageEntry imageEntry) {
        if(imageEntry.getAttachment() != null && imageEntry.getAttachment().getFileUrl() != null) {
            renameRecording(imageEntry.getAttachment());
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(-505987261205949L), imageEntry.getAttachment().getFileUrl());
            intent.putExtra(StringDecoder.decode(-506030210878909L), elapsedSeconds);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            deleteRecording();
            finish();
        }
    }

    /**
     * Runs on the Timer thread and posts each update to the UI thread, where view animation must
     * happen.
     */
    private class AmplitudeTask extends TimerTask {

        private MediaRecorder recorder;
        public AmplitudeTask(MediaRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            runOnUiThread(this::updateVisualizer);
        }

        // Scales the pulse view with the recorder's current level in decibels
        private void updateVisualizer() {
            // Level in dB from the peak since the last read. Above 30 dB, the excess divided by 70
            // is cubed and then divided by 0.5: a peak of 3162 gives about 70 dB, an excess of 40,
            // 0.571³ / 0.5 ≈ 0.37, so scale ≈ 1.37. A peak of 0 gives negative infinity and falls
            // to the else branch.
            double amplitude = 20 * Math.log10(Math.abs(recorder.getMaxAmplitude()));
            double ampOver = 0;
            if(amplitude > 30) {
                ampOver = amplitude - 30;
            }
            long duration = 0L;
            float scale = 1.0f;
            if(ampOver > 0.0) {
                float value = (float)ampOver / 70;
                scale = 1.0f + (value * value * value) / 0.5f;
            } else {
                // At or below 30 dB the view eases back to scale 1 over 50 ms, while louder input
                // jumps to its scale with no animation time.
                duration = 50L;
            }
            binding.pulseContainer.animate().scaleY(scale).scaleX(scale).setDuration(duration).start();
        }
    }

}
