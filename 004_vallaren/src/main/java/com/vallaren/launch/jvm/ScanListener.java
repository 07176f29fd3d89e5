/*
 * Callbacks signalled when a scan starts, progresses and finishes.
 */
package com.vallaren.launch.jvm;

public interface ScanListener {
    public void onScanStarted();

    public void onScanProgress();

    public void onScanFinished();
}
