package com.vallaren.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * The licence check stays in force. A made-up licence is refused, as
 * LicenseManager's constructor loads it, and a trial whose 30 days are over is locked.
 */
public class Part004LicenseCheckTest {

    @Test
    public void madeUpLicenceIsRefusedAndAnEndedTrialIsLocked() {
        LicenseInfo info = new LicenseInfo(2);
        info.loadLicense("made-up key".getBytes(), new byte[0], "\"x\",\"1\",\"2\"".getBytes());
        assertFalse(info.isValidPerpetual());
        assertFalse(info.hasExpiryDate());

        // as LicenseManager.checkTrial sets it: the trial began 31 days ago, it ran for 30 days
        Calendar end = new GregorianCalendar();
        end.add(Calendar.DATE, -31);
        end.add(Calendar.DATE, 30);
        info.setExpiryDate(end);
        assertTrue(info.isLocked());
    }
}
