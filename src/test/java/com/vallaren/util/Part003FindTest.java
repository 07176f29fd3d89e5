package com.vallaren.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 12 of part 003: the plain find scans a row with KmpMatcher the way the find dialog does. */
public class Part003FindTest {

    @Test
    public void findsEveryMatchInARow() {
        char[] row = "abababx ab".toCharArray();
        KmpMatcher kmp = new KmpMatcher("abab");
        StringBuffer found = new StringBuffer();
        int offset = 0;
        int index;
        // as ComboController.collectMatches: continue after the end of each match
        while ((index = kmp.indexOf(row, offset, row.length - offset)) >= 0) {
            found.append(index).append(' ');
            offset = index + 4;
        }
        assertEquals("0 ", found.toString());
        assertEquals(8, new KmpMatcher("ab").indexOf("abababx ab", 5, 5));
        assertEquals(1, new KmpMatcher("aab").indexOf("aaab", 0, 4));
    }
}
