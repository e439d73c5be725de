/*
 * Bridges uni-app JavaScript calls to an audio recorder and a screen recorder. Each start call
 * wraps the given start and stop callbacks, so every value a recorder reports reaches JavaScript
 * as a success response with message "ok". Each stop call halts the matching recorder. Both
 * recorders are built lazily from the host instance's context and then reused, so start, stop and
 * activity results on one module act on the same recorder object.
 */
package com.dorvevio.audio.impl;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.minedor.record.api.IAudioRecordApi;
import com.minedor.record.api.IScreenRecordApi;
import com.minedor.record.api.impl.AudioRecordApiImpl;
import com.minedor.record.api.impl.ScreenRecordApiImpl;
import com.dorvevio.audio.IAudioModule;
import com.dorvevio.audio.dto.ResponseDTO;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class AudioModuleImpl extends UniModule implements IAudioModule {
    final String TAG = "AudioModule";
    private IAudioRecordApi audioRecordApi;
    private IScreenRecordApi screenRecordApi;

    public AudioModuleImpl() {
    }

    @UniJSMethod(uiThread = false)
    public void startAudio(JSONObject options, UniJSCallback startCallback, UniJSCallback stopCallback) {
        // options must not be null, since it is serialized for the log before anything else runs.
        Log.d(TAG, "startAudio: 开始录音-参数：" + options.toJSONString());
        getAudioRecordApi()
                .start(value -> {
                    Log.d(TAG, "startAudio: startCallback: " + value);
                    // A missing callback is tolerated; the recorder value is then only logged.
                    if (startCallback != null) {
                        startCallback.invoke(ResponseDTO.success("ok", value));
                    }
                }, value -> {
                    Log.d(TAG, "startAudio: stopCallback: " + value);
                    if (stopCallback != null) {
                        stopCallback.invoke(ResponseDTO.success("ok", value));
                    }
                },isEnableFloatView(options));
    }

    /**
     * Reads the float-view flag and defaults to true when the key is absent: {} gives true, while
     * {"enableFloatView": false} gives false.
     */
    private boolean isEnableFloatView(JSONObject options) {
        Boolean enableFloatView = options.getBoolean("enableFloatView");
        return enableFloatView == null ? true:enableFloatView;
    }

    @UniJSMethod(uiThread = false)
    public void stopAudio() {
        Log.d(TAG, "stopAudio: 停止录音");
        getAudioRecordApi().stop();
    }

    @UniJSMethod(uiThread = false)
    public void startScreen(JSONObject options, UniJSCallback startCallback, UniJSCallback stopCallback) {
        Log.d(TAG, "startScreen: 开始录屏-参数：" + options.toJSONString());
        getScreenRecordApi()
                .start(value -> {
                    Log.d(TAG, "startScreen: startCallback: " + value);
                    if (startCallback != null) {
                        startCallback.invoke(ResponseDTO.success("ok", value));
                    }
                }, value -> {
                    Log.d(TAG, "startScreen: stopCallback: " + value);
                    if (stopCallback != null) {
                        stopCallback.invoke(ResponseDTO.success("ok", value));
                    }
                },isEnableFloatView(options));
    }

    @UniJSMethod(uiThread = false)
    public void stopScreen() {
        Log.d(TAG, "stopScreen: 停止录屏");
        getScreenRecordApi().stop();
    }

    /**
     * Every activity result is passed on to the screen recorder whatever its request code, and the
     * recorder is created here if no screen call came first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: 回传");
        getScreenRecordApi().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the recorder on first use from the SDK instance context, so the module must be
     * attached to an instance before any call.
     */
    private IAudioRecordApi getAudioRecordApi() {
        if (audioRecordApi == null) {
            audioRecordApi = new AudioRecordApiImpl(this.mWXSDKInstance.getContext());
        }
        return audioRecordApi;
    }

    private IScreenRecordApi getScreenRecordApi() {
        if (screenRecordApi == null) {
            screenRecordApi = new ScreenRecordApiImpl(this.mWXSDKInstance.getContext());
        }
        return screenRecordApi;
    }

}
