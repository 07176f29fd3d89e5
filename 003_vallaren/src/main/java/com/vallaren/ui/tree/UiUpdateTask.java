/*
 * Copies the progress dialog's counters into its labels, pairing each getter with the label named
 * in the call, then invalidates and repaints the content panel so the new text is laid out.
 */
package com.vallaren.ui.tree;

final class UiUpdateTask implements Runnable {
	
	private final ProgressStatsDialog dialog;

	@Override
	public void run() {
		ProgressStatsDialog.getTypeLabel(this.dialog).setText(String.valueOf(ProgressStatsDialog.getBytesRead(this.dialog)));
		ProgressStatsDialog.getLineCountLabel(this.dialog).setText(String.valueOf(ProgressStatsDialog.getLastReported(this.dialog)));
        ProgressStatsDialog.getBytesLabel(this.dialog).setText(String.valueOf(ProgressStatsDialog.getLastPercent(this.dialog)));
        // A last percent of zero shows fixed text. Otherwise the char count is shown in 1024 units
        // plus one: 0 gives 1, 1023 gives 1 and 1024 gives 2.
        if (ProgressStatsDialog.getLastPercent(this.dialog) == 0) {
        	ProgressStatsDialog.getProgressLabel(this.dialog).setText(decode(""));
        } else {
        	ProgressStatsDialog.getProgressLabel(this.dialog).setText(new StringBuffer(
            		String.valueOf((ProgressStatsDialog.getCharCount(this.dialog) + 1024) / 1024)).append(decode(""))
            		.toString());
        }
        ProgressStatsDialog.getWordsLabel(this.dialog).setText(String.valueOf(ProgressStatsDialog.getBytesTotal(this.dialog)));
        // The chars label follows the same rule, keyed on bytes total but showing the pending
        // count: pending 3000 gives (3000 + 1024) / 1024 = 3.
        if (ProgressStatsDialog.getBytesTotal(this.dialog) == 0) {
        	ProgressStatsDialog.getCharsLabel(this.dialog).setText(decode(""));
        } else {
        	ProgressStatsDialog.getCharsLabel(this.dialog).setText(new StringBuffer(
            		String.valueOf((ProgressStatsDialog.getPending(this.dialog) + 1024) / 1024)).append(decode(""))
            		.toString());
        }
        // The line and word counts are shown with a fixed suffix appended.
        ProgressStatsDialog.getStatusLabel(this.dialog).setText(new StringBuffer(
        		String.valueOf(ProgressStatsDialog.getLineCount(this.dialog))).append(decode("")).toString());
        ProgressStatsDialog.getSizeLabel(this.dialog).setText(new StringBuffer(
        		String.valueOf(ProgressStatsDialog.getWordCount(this.dialog))).append(decode("")).toString());
        ProgressStatsDialog.getContentPanel(this.dialog).invalidate();
        ProgressStatsDialog.getContentPanel(this.dialog).repaint();
	}
	
	UiUpdateTask(final ProgressStatsDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Subtracts the pattern char at i mod the pattern length from each char, and adds 127 to any
	 * result at or below zero.
	 */
	private static String decode(final String buff) {
		final char[] strArr = buff.toCharArray();
		final char[] pattern = "".toCharArray();
		final int strLen = strArr.length;
		final int patternLen = pattern.length;
		for (int i = 0; i < strLen; ++i) {
			final int patternOffset = i % patternLen;
			int code = strArr[i] - pattern[patternOffset];
			if (code <= 0) {
				code += 127;
			}
			strArr[i] = (char) code;
		}
		return new String(strArr);
	}
}
