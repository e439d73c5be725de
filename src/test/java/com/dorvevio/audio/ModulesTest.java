/*
 * Robolectric tests of the audio and camera modules, which share one Activity as their host. Each
 * callback result is serialized to JSON into answers. answer takes the next activity started for a
 * result and feeds the module a chosen result code. answered checks that answers holds exactly n
 * identical success responses for one path with the given suffix, then clears the list.
 */
package com.dorvevio.audio;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvevio.audio.impl.AudioModuleImpl;
import com.dorvevio.audio.impl.CameraModuleImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import static android.app.Activity.*;
import static android.provider.MediaStore.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    /**
     * Built afresh for each test, since JUnit creates a new test instance per method.
     */
    final Activity activity = Robolectric.setupActivity(Activity.class);
    final AudioModuleImpl audio = new AudioModuleImpl();
    final CameraModuleImpl camera = new CameraModuleImpl();
    final List<String> answers = new ArrayList<>();
    final UniJSCallback callback = data -> answers.add(JSON.toJSONString(data));

    {
        // Both modules get their Context through this shared instance.
        audio.mWXSDKInstance = new UniModule.Instance(activity);
        camera.mWXSDKInstance = audio.mWXSDKInstance;
    }

    /**
     * Builds a consent result whose extra is a Binder exposing a default IMediaProjection, so
     * getMediaProjection can create a projection from it.
     */
    static Intent consent() {
        Binder projection = new Binder();
        projection.attachInterface(new IMediaProjection.Default(), IMediaProjection.class.getName());
        return new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projection);
    }

    Intent answer(UniModule module, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        module.onActivityResult(started.requestCode, resultCode, data);
        return started.intent;
    }

    /**
     * Windows added through WindowManager, used to detect the overlay button appearing and
     * disappearing.
     */
    private List<View> views() {
        return WindowManagerGlobal.getInstance().getWindowViews();
    }

    private String answered(int n, String suffix) {
        // Takes the path from the first answer, so at least one answer must exist.
        String path = JSON.parseObject(answers.get(0)).getString("data");
        assertTrue(path.endsWith(suffix));
        // For example, with n = 2 the start and stop callbacks must both have sent the same path
        // with message ok.
        assertEquals(Collections.nCopies(n, "{\"code\":200,\"data\":\"" + path + "\",\"msg\":\"ok\"}"), answers);
        answers.clear();
        return path;
    }

    @Test
    public void audioAnswersStartAndStopAndItsFloatViewStopsOnce() {
        int shown = views().size();
        // With the overlay disabled, no window is added.
        audio.startAudio(JSON.parseObject("{\"enableFloatView\":false}"), callback, callback);
        assertEquals(shown, views().size());
        audio.stopAudio();
        answered(2, ".m4a");
        audio.startAudio(new JSONObject(), callback, callback);
        // Empty options show the overlay by default, and the view at the old count is the new
        // button.
        views().get(shown).performClick();
        // Runs work posted to the main looper so the click's stop completes.
        ShadowLooper.idleMainLooper();
        assertEquals(shown, views().size());
        answered(2, ".m4a");
        // The click already stopped recording, so this call adds no answers.
        audio.stopAudio();
        assertTrue(answers.isEmpty());
    }

    @Test
    public void screenRecordsOnlyWithConsent() {
        audio.startScreen(new JSONObject(), callback, callback);
        // A cancelled consent starts nothing.
        answer(audio, RESULT_CANCELED, null);
        // A successful result under a different request code is ignored too.
        audio.onActivityResult(1002, RESULT_OK, consent());
        assertTrue(answers.isEmpty());
        audio.startScreen(new JSONObject(), callback, callback);
        answer(audio, RESULT_OK, consent());
        audio.stopScreen();
        answered(2, ".mp4");
    }

    @Test
    public void cameraAnswersTakenCapturesAndScansEachOne() {
        // 10 and 1048576 should appear as the duration and size extras on the camera intent.
        camera.videoCapture(JSON.parseObject("{\"extraDurationLimit\":10,\"extraSizeLimit\":1048576}"), callback);
        Intent intent = answer(camera, RESULT_OK, null);
        assertEquals(10, intent.getIntExtra(EXTRA_DURATION_LIMIT, 0));
        assertEquals(1048576, intent.getLongExtra(EXTRA_SIZE_LIMIT, 0));
        // The output is a content URI under the module's FileProvider authority, not a raw file
        // path.
        assertTrue(intent.getParcelableExtra(EXTRA_OUTPUT).toString().startsWith("content://com.evrolia.datacenter.fileprovider/"));
        // A successful capture is answered once, and its path is the only one passed to the media
        // scanner.
        assertEquals(Collections.singleton(answered(1, ".mp4")), getSavedPaths());
        camera.videoCapture(new JSONObject(), callback);
        // A cancelled capture answers nothing; with empty options, neither limit extra is set.
        intent = answer(camera, RESULT_CANCELED, null);
        assertFalse(intent.hasExtra(EXTRA_DURATION_LIMIT) || intent.hasExtra(EXTRA_SIZE_LIMIT));
        camera.imageCapture(callback);
        answer(camera, RESULT_OK, null);
        answered(1, ".jpg");
    }
}
