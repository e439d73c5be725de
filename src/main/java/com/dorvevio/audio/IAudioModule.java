/*
 * Declares the uni-app JavaScript methods that start and stop audio and screen recording, each
 * start taking options plus separate callbacks for its start and stop events.
 */
package com.dorvevio.audio;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public interface IAudioModule {
    @UniJSMethod(uiThread = false)
    void startAudio(JSONObject options, UniJSCallback startCallback, UniJSCallback stopCallback);

    @UniJSMethod(uiThread = false)
    void stopAudio();

    @UniJSMethod(uiThread = false)
    void startScreen(JSONObject options, UniJSCallback startCallback, UniJSCallback stopCallback);

    @UniJSMethod(uiThread = false)
    void stopScreen();

}
