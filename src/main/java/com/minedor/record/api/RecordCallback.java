/*
 * Receives the file path of a recording.
 */
package com.minedor.record.api;

public interface RecordCallback {
    void call(String path);
}
