package com.vallaren.ui.dialog;

import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.Test;

/**
 * The memory monitor of the system information dialog, refreshed as
 * SystemInfoDialog.show refreshes it (the dialog itself stops at SystemInfoPanel's hidden property names).
 */
public class Part004MemoryMonitorTest {

    @Test
    public void showsUsedAndTotalHeapInKilobytes() {
        MemoryPanel panel = new MemoryPanel(null);
        panel.refreshUsage();
        JProgressBar bar = (JProgressBar) panel.getComponent(0);
        String text = ((JLabel) panel.getComponent(1)).getText();

        assertTrue(bar.getMaximum() > 0);
        assertTrue((long) bar.getMaximum() * 1024 <= Runtime.getRuntime().maxMemory());
        assertTrue(bar.getValue() > 0 && bar.getValue() <= bar.getMaximum());
        assertTrue(text, text.startsWith(String.valueOf(bar.getValue())));
        assertTrue(text, text.contains(String.valueOf(bar.getMaximum())));
    }
}
