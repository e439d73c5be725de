/*
 * Opens the system camera for a video or photo and points its output at a new file in the app's
 * external DCIM folder. The media scanner can index that file later. Both start methods go through
 * start, which records the target file in a shared field. refreshAlbum scans whichever file was
 * started last, so it depends on a start call having run first.
 */
package com.minedor.core.impl;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.minedor.core.IMCapture;

import java.io.File;

public class MCaptureImpl implements IMCapture {
    private final Activity activity;
    private final String authority;
    /**
     * Set by each start call and replaced on the next one; refreshAlbum reads it.
     */
    private File file;

    public MCaptureImpl(Activity activity, String authority) {
        this.activity = activity;
        this.authority = authority;
    }

    @Override
    public String startVideoLimit(Integer durationLimit, Integer sizeLimit, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (durationLimit != null) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit);
        }
        if (sizeLimit != null) {
            // Widened to long because the camera reads the size limit as a long extra.
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, sizeLimit.longValue());
        }
        return start(intent, ".mp4", requestCode);
    }

    @Override
    public String startImage(int requestCode) {
        return start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), ".jpg", requestCode);
    }

    private String start(Intent intent, String suffix, int requestCode) {
        // Named by the current time in milliseconds, for example 1700000000000.mp4, inside the
        // app-specific DCIM folder.
        file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + suffix);
        // The file is exposed through a content URI under the given FileProvider authority.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, file));
        // Lets the camera app write to that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        // Returns at once, before the camera has produced anything.
        return file.getPath();
    }

    @Override
    public void refreshAlbum() {
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
    }
}
