package com.vallaren.license;

import com.vallaren.splash.SplashLauncher;

import java.awt.Frame;
import java.awt.Image;

/**
 * Shows the splash window (banner with the licence text) while the start-up
 * task runs, then keeps it up for a given time and closes it.
 */
class SplashScreen extends SplashLauncher {

    public com.vallaren.splash.SplashWindow createWindow(Frame owner, Image image) {
        return new SplashWindow(owner, image, title, info);
    }

    SplashScreen(String title, LicenseInfo info) {
        this.title = title;
        this.info = info;
    }

    private final String title;
    private final LicenseInfo info;
}
