/*
 * Starts camera video or photo capture, each returning a file path, and rescans the media album.
 */
package com.minedor.core;

public interface IMCapture {
    String startVideoLimit(Integer durationLimit, Integer sizeLimit, int requestCode);

    String startImage(int requestCode);

    void refreshAlbum();
}
