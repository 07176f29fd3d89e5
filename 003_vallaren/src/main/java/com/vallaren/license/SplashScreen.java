package com.vallaren.license;

import java.awt.Frame;
import java.awt.Image;

import com.vallaren.ui.async.RunnableThread;

/**
 * Shows the splash window (banner with the licence text) while the start-up
 * task runs, then keeps it up for a given time and closes it.
 */
class SplashScreen {

    private final String title;
    private final LicenseInfo info;

    SplashScreen(String title, LicenseInfo info) {
        this.title = title;
        this.info = info;
    }

    public void showSplash(Image image, Runnable task, int waitMillis) {
        Frame frame = new Frame();
        SplashWindow window = new SplashWindow(frame, image, title, info);
        window.show();
        Object lock = new Object();
        synchronized (lock) {
            new RunnableThread(task, lock).start();
            try {
                lock.wait();
            } catch (InterruptedException e) {
            }
        }
        window.show();
        try {
            Thread.sleep(waitMillis);
        } catch (InterruptedException e) {
        }
        window.setVisible(false);
        window.dispose();
        frame.dispose();
    }
}
