/*
 * Runnable that marks an image canvas's load as failed and wakes one thread waiting on that
 * canvas's monitor.
 */
package com.vallaren.ui;

final class WakeUpTask
implements Runnable
{
    private final ImageCanvas target;

    WakeUpTask(ImageCanvas target) {
        this.target = target;
    }

    public void run() {
        synchronized(target) {
            ImageCanvas.setLoadFailed(target, true);
            target.notify();
        }
    }
}
