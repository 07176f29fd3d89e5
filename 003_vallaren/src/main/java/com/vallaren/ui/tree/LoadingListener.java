/*
 * Walks a directory tree and increments counters on a progress dialog: one per directory and one
 * per file. Files whose trimmed, upper-cased name ends with either of two fixed endings also raise
 * a per-kind counter. Files of the first kind are passed to countTokensFor. Files of the second
 * kind are read byte by byte, and pending grows by one for each byte. IOExceptions are swallowed
 * so the walk continues.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.BufferedFileInputStream;
import com.vallaren.io.DirectoryWalker;

import java.io.IOException;
import java.io.InputStream;

final class LoadingListener extends DirectoryWalker {
    private final ProgressStatsDialog dialog;
    
    LoadingListener(final ProgressStatsDialog dialog) {
        this.dialog = dialog;
    }
    
    public void onDirectory(final String s) {
        ProgressStatsDialog.setBytesRead(this.dialog, ProgressStatsDialog.getBytesRead(this.dialog) + 1);
        ProgressStatsDialog.refreshUi(this.dialog);
    }
    
    public void onFile(final String s) {
        ProgressStatsDialog.setLastReported(this.dialog, ProgressStatsDialog.getLastReported(this.dialog) + 1);
        // The first ending is checked first, so a name that matches both endings is counted only
        // in this branch.
        if (s.toUpperCase().trim().endsWith(unscramble(""))) {
            ProgressStatsDialog.setLastPercent(this.dialog, ProgressStatsDialog.getLastPercent(this.dialog) + 1);
            try {
                final InputStream is = new BufferedFileInputStream(s);
                ProgressStatsDialog.countTokensFor(this.dialog, is);
                is.close();
            }
            catch (IOException ex) {}
        }
        else if (s.toUpperCase().trim().endsWith(unscramble(""))) {
            ProgressStatsDialog.setBytesTotal(this.dialog, ProgressStatsDialog.getBytesTotal(this.dialog) + 1);
            try {
                final InputStream is2 = new BufferedFileInputStream(s);
                // Adds one to pending per byte read. Example: a 10-byte file adds 10.
                while (is2.read() != -1) {
                    ProgressStatsDialog.setPending(this.dialog, ProgressStatsDialog.getPending(this.dialog) + 1);
                }
                is2.close();
            }
            catch (IOException ex2) {}
        }
    }
    
    /**
     * Subtracts the key cyclically from each character and wraps results at or below zero by
     * adding 127.
     */
    private static String unscramble(final String encoded) {
        final char[] chars = encoded.toCharArray();
        final char[] key = "".toCharArray();
        final int n = chars.length;
        final int length = key.length;
        for (int i = 0; i < n; ++i) {
            int n2 = chars[i] - key[i % length];
            if (n2 <= 0) {
                n2 += 127;
            }
            chars[i] = (char)n2;
        }
        return new String(chars);
    }
}
