/*
 * A recorder that also takes activity results, which screen recording needs for capture consent.
 */
package com.minedor.record.api;

import android.content.Intent;

public interface IScreenRecordApi extends IAudioRecordApi {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
