/*
 * Records microphone audio as AAC in an MPEG-4 container. The configured recorder goes to begin,
 * which writes an .m4a file under the app's external Music folder and puts the stop label on the
 * overlay button.
 */
package com.minedor.record.api.impl;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.minedor.record.api.IAudioRecordApi;

public class AudioRecordApiImpl extends BaseRecordApi implements IAudioRecordApi {
    public AudioRecordApiImpl(Context context) {
        super(context);
    }

    @Override
    void record() {
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        begin(recorder, Environment.DIRECTORY_MUSIC, ".m4a", "停止录音");
    }
}
