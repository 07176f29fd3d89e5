package com.vallaren.license;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import java.awt.image.BufferedImage;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The splash window (trial licence, as Launcher.checkTrial leaves it) runs the start task on its own thread and closes when the task is done. */
public class Part003StartTest {

    @Test(timeout = 30000)
    public void splashRunsTheStartTaskBeforeItCloses() throws Exception {
        final Thread[] ranOn = new Thread[1];
        Runnable startTask = new Runnable() {
            public void run() {
                ranOn[0] = Thread.currentThread();
            }
        };
        LicenseInfo trial = new LicenseInfo(0);
        trial.setExpiryDate(new GregorianCalendar());
        new SplashScreen("title", trial).showWhile(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), startTask, 0);
        assertNotNull(ranOn[0]);
        assertNotSame(Thread.currentThread(), ranOn[0]);
    }
}
