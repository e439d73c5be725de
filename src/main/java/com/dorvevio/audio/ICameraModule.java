/*
 * Declares uni-app JavaScript methods that launch video or photo capture, with results returned
 * through one callback.
 */
package com.dorvevio.audio;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public interface ICameraModule {

    @UniJSMethod(uiThread = false)
    void videoCapture(JSONObject options, UniJSCallback callback);

    @UniJSMethod(uiThread = false)
    void imageCapture(UniJSCallback callback);
}
