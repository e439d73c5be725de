/*
 * Runs every module call once, with options parsed from the options system property or an empty
 * object. Each started activity is answered with success. The collected callback JSON and capture
 * intent extras are then printed.
 */
package com.dorvevio.audio;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static android.app.Activity.RESULT_OK;

// The start: runs each job with -Doptions and prints what it answers.
public class HostExample extends ModulesTest {
    @Test
    public void run() {
        JSONObject options = JSON.parseObject(System.getProperty("options", "{}"));
        audio.startAudio(options, callback, callback);
        audio.stopAudio();
        audio.startScreen(options, callback, callback);
        // Screen recording begins only once this consent result is delivered.
        answer(audio, RESULT_OK, consent());
        audio.stopScreen();
        camera.videoCapture(options, callback);
        answers.add(String.valueOf(answer(camera, RESULT_OK, null).getExtras()));
        camera.imageCapture(callback);
        answers.add(String.valueOf(answer(camera, RESULT_OK, null).getExtras()));
        answers.forEach(System.out::println);
    }
}
