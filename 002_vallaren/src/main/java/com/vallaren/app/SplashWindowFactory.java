/*
 * Passes the splash title and license data through to each SplashWindow that SplashLauncher asks
 * createWindow for, so it can draw license status.
 */
package com.vallaren.app;

import com.vallaren.splash.SplashLauncher;

import java.awt.Frame;
import java.awt.Image;

class SplashWindowFactory extends SplashLauncher
{
    public com.vallaren.splash.SplashWindow createWindow(final Frame owner, final Image image)
    {
        return new SplashWindow(owner, image, title, info);
    }


    public SplashWindowFactory(final String title, final LicenseData info)
    {
        super();

        this.title = title;
        this.info = info;
    }


    private String title;
    private LicenseData info;
}
