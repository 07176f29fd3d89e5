package com.vallaren.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.vallaren.ui.HistoryComboModel;

import org.junit.Test;

/**
 * The plain find's matcher, called as ComboController.collectMatches calls it.
 * ComboController itself needs the main window (its constructor reads the find history from the
 * AppContext's settings), and no test can build that: MainController's constructor stops at its
 * first step, checkFontMetrics (MainController.java:298), on System.getProperty("").
 */
public class Part003FindTest {

    @Test
    public void findsAMatchFromTheGivenOffset() {
        char[] row = "abababx ab".toCharArray();
        KmpMatcher kmp = new KmpMatcher("abab");
        assertEquals(0, kmp.indexOf(row, 0, row.length));
        // the next search starts after the end of the match: no match overlaps it
        assertEquals(-1, kmp.indexOf(row, 4, row.length - 4));
        // a broken partial match falls back to the longest prefix that still matches
        assertEquals(1, new KmpMatcher("aab").indexOf("aaab".toCharArray(), 0, 4));
    }

    @Test
    public void historySetAgainKeepsTheGivenEntries() {
        HistoryComboModel history = new HistoryComboModel(16);
        history.setItems(new String[] { "a", "b" });
        history.setItems(new String[] { "b", "c" });
        assertArrayEquals(new String[] { "b", "c" }, history.getItems());
    }
}
