/*
 * Launches camera video or photo capture for uni-app JavaScript and reports the saved file path
 * once the capture activity returns. Each capture call stores its callback and the path returned
 * by the capture helper in fields that onActivityResult later reads, so only the latest pending
 * call is answered.
 */
package com.dorvevio.audio.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.minedor.core.IMCapture;
import com.minedor.core.impl.MCaptureImpl;
import com.dorvevio.audio.ICameraModule;
import com.dorvevio.audio.dto.ResponseDTO;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class CameraModuleImpl extends UniModule implements ICameraModule {
    final String TAG = "CameraModule: ";
    /**
     * Overwritten by every capture call, so an earlier callback that has not been answered is
     * dropped.
     */
    private UniJSCallback callback;
    private IMCapture capture;
    /**
     * Passed to the capture helper and matched in onActivityResult; results carrying other request
     * codes are ignored.
     */
    private final int REQUEST_CODE = 1002;
    private final String authority = "com.evrolia.datacenter.fileprovider";
    private String filePath;

    @UniJSMethod(uiThread = false)
    public void videoCapture(JSONObject options, UniJSCallback callback) {
        Log.d(TAG, "videoCapture: 录像参数：" + options.toJSONString());
        //保存回调
        this.callback = callback;

        // Keeps the path the helper reports for the new recording so the result handler can return
        // it.
        filePath = getCapture().startVideoLimit(options.getInteger("extraDurationLimit"),
                options.getInteger("extraSizeLimit"),
                REQUEST_CODE);
    }

    @UniJSMethod(uiThread = false)
    public void imageCapture(UniJSCallback callback) {
        Log.d(TAG, "imageCapture: 拍照");
        //保存回调
        this.callback = callback;
        //启动

        filePath = getCapture().startImage(REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode: " + requestCode);
        // 请求码
        if (requestCode == REQUEST_CODE) {
            // RESULT_OK refreshes the album and sends filePath; RESULT_CANCELED only refreshes the
            // album without calling back; any other result code does nothing.
            if (resultCode == Activity.RESULT_OK) {

                // 通知相册更新
                Log.d(TAG, "onActivityResult: 文件地址：" + filePath);
                getCapture().refreshAlbum();
                // 返回数据
                if (callback != null) {
                    callback.invoke(ResponseDTO.success("ok", filePath));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // 取消返回通知相册更新
                getCapture().refreshAlbum();
            }
        }
    }

    //初始化
    private IMCapture getCapture() {
        // The host context must be an Activity, because it is cast when the capture helper is
        // built on first use.
        if (capture == null) {
            //上下文的获取
            capture = new MCaptureImpl((Activity) this.mWXSDKInstance.getContext(), authority);
        }
        return capture;
    }
}
