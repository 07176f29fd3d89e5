/*
 * Runnable that copies the CountDialog's counters into its labels and then lays out and repaints
 * the stats panel. Two labels show totals as (n + 1024) / 1024 and fall back to fixed text when a
 * related count is zero.
 */
package com.vallaren.ui.dialog;

final class ViewRefreshTask implements Runnable {
    private final CountDialog owner;

    ViewRefreshTask(CountDialog owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        CountDialog.getWordLabel(this.owner).setText(String.valueOf(CountDialog.getWordCount(this.owner)));
        CountDialog.getTotalLabel(this.owner).setText(String.valueOf(CountDialog.getBlockCount(this.owner)));
        CountDialog.getSizeLabel(this.owner).setText(String.valueOf(CountDialog.getCommentCount(this.owner)));
        // With a zero comment count the label gets fixed text instead of a size.
        if (CountDialog.getCommentCount(this.owner) == 0) {
            CountDialog.getCommentLabel(this.owner).setText(decodeText(""));
        } else {
            // (chars + 1024) / 1024 equals floor(chars / 1024) + 1: 0 gives 1, 1500 gives 2, 2048
            // gives 3.
            CountDialog.getCommentLabel(this.owner).setText(new StringBuffer(String.valueOf((CountDialog.getCharCount(this.owner) + 1024) / 1024)).append(decodeText("")).toString());
        }
        CountDialog.getLineLabel(this.owner).setText(String.valueOf(CountDialog.getFileCount(this.owner)));
        // Same pattern for the file total, guarded by the file count.
        if (CountDialog.getFileCount(this.owner) == 0) {
            CountDialog.getCharLabel(this.owner).setText(decodeText(""));
        } else {
            CountDialog.getCharLabel(this.owner).setText(new StringBuffer(String.valueOf((CountDialog.getFileTotal(this.owner) + 1024) / 1024)).append(decodeText("")).toString());
        }
        CountDialog.getBlockLabel(this.owner).setText(new StringBuffer(String.valueOf(CountDialog.getLineCount(this.owner))).append(decodeText("")).toString());
        CountDialog.getStatementLabel(this.owner).setText(new StringBuffer(String.valueOf(CountDialog.getStatementCount(this.owner))).append(decodeText("")).toString());
        // invalidate comes before repaint so the panel's layout is redone for the new label
        // widths.
        CountDialog.getStatsPanel(this.owner).invalidate();
        CountDialog.getStatsPanel(this.owner).repaint();
    }

    private static String decodeText(String encoded) {
        int shift;
        char[] data = encoded.toCharArray();
        char[] key = "".toCharArray();
        int dataLen = data.length;
        int keyLen = key.length;
        for (int i = 0; i < dataLen; i++) {
            int j = i % keyLen;
            int val = data[i] - key[j];
            if (val <= 0) {
                shift = 127;
            } else {
                shift = 0;
            }
            data[i] = (char) (val + shift);
        }
        return new String(data);
    }
}
