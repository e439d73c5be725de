/*
 * Records the screen to an .mp4 in the app's external Movies folder once the user grants capture
 * consent. record only launches the system consent activity, and the host must forward its result
 * to onActivityResult. That method obtains the projection and configures a surface-sourced H.264
 * recorder at the screen's pixel size. It starts the recorder through begin, then mirrors the
 * display onto the recorder's surface.
 */
package com.minedor.record.api.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.minedor.record.api.IScreenRecordApi;

public class ScreenRecordApiImpl extends BaseRecordApi implements IScreenRecordApi {
    /**
     * Any other request code is ignored, for example the 1002 sent in the tests.
     */
    private static final int REQUEST_CODE = 1001;
    private final MediaProjectionManager manager = context.getSystemService(MediaProjectionManager.class);
    private MediaProjection projection;
    private VirtualDisplay display;

    public ScreenRecordApiImpl(Context context) {
        super(context);
    }

    @Override
    void record() {
        ((Activity) context).startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or mismatched result starts nothing and calls no callback.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        projection = manager.getMediaProjection(resultCode, data);
        // If the projection ends from outside, the recording stops too. When stop's own release
        // calls projection.stop, the base class has already cleared its recorder, so this re-entry
        // returns early.
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stop();
            }
        }, null);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        MediaRecorder recorder = new MediaRecorder();
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
        begin(recorder, Environment.DIRECTORY_MOVIES, ".mp4", "停止录屏");
        // Created after begin because the recorder's input surface only exists once prepare has
        // run.
        display = projection.createVirtualDisplay("screen", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
    }

    @Override
    void release() {
        // Needs both fields, which onActivityResult sets before begin stores the recorder, so stop
        // only reaches here after consent.
        display.release();
        projection.stop();
    }
}
