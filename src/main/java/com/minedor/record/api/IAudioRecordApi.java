/*
 * Starts a recording that reports to separate start and stop callbacks, and stops it.
 */
package com.minedor.record.api;

public interface IAudioRecordApi {
    void start(RecordCallback startCallback, RecordCallback stopCallback, boolean enableFloatView);

    void stop();
}
