/*
 * Shared lifecycle for microphone and screen recording. start stores the callbacks and an optional
 * overlay button, then calls the subclass's record. That method must eventually call begin with a
 * configured MediaRecorder. begin picks the output file, starts recording, shows the button and
 * reports the path. stop tears everything down and reports the same path to the stop callback.
 */
package com.minedor.record.api.impl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaRecorder;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.minedor.record.api.RecordCallback;

import java.io.File;
import java.io.IOException;

abstract class BaseRecordApi {
    final Context context;
    private RecordCallback startCallback;
    private RecordCallback stopCallback;
    private Button floatView;
    private MediaRecorder recorder;
    private File file;

    BaseRecordApi(Context context) {
        this.context = context;
    }

    public void start(RecordCallback startCallback, RecordCallback stopCallback, boolean enableFloatView) {
        this.startCallback = startCallback;
        this.stopCallback = stopCallback;
        // A new button is made on each start; when it is null, begin and stop skip the overlay.
        floatView = enableFloatView ? new Button(context) : null;
        record();
    }

    abstract void record();

    void begin(MediaRecorder recorder, String type, String suffix, String stopText) {
        file = new File(context.getExternalFilesDir(type), System.currentTimeMillis() + suffix);
        recorder.setOutputFile(file.getPath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            // An I/O failure in prepare surfaces as an unchecked exception, and the recorder field
            // stays null.
            throw new IllegalStateException(e);
        }
        recorder.start();
        // Stored only after recording has begun, so a stop call before this point returns without
        // doing anything.
        this.recorder = recorder;
        if (floatView != null) {
            floatView.setText(stopText);
            floatView.setOnClickListener(v -> stop());
            context.getSystemService(WindowManager.class).addView(floatView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION_OVERLAY, LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT));
        }
        // The start callback gets the path only once the recorder is actually writing to it.
        startCallback.call(file.getPath());
    }

    public void stop() {
        MediaRecorder stopping = recorder;
        if (stopping == null) {
            return;
        }
        // The field is cleared before teardown so that any re-entrant or repeated stop returns
        // early. Examples are an overlay click followed by stop(), or a projection stop that calls
        // back into stop.
        recorder = null;
        // Runs the subclass hook before the recorder is stopped.
        release();
        stopping.stop();
        stopping.release();
        if (floatView != null) {
            context.getSystemService(WindowManager.class).removeView(floatView);
        }
        stopCallback.call(file.getPath());
    }

    /**
     * No-op for audio; screen recording overrides it.
     */
    void release() {
    }
}
