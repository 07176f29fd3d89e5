/*
 * Represents a row and column pair stored through IntPair. It offers a (0, 0) default, a step to
 * the next column, and a helper that formats a range of two positions as text.
 */
package com.vallaren.parser;

import com.vallaren.rangemap.IntPair;

public class SourcePosition extends IntPair {

    /**
     * Either bound may be null. A present bound adds its row and then its column, each preceded by
     * a scrambled separator, and a null max adds a scrambled placeholder instead.
     */
    public static String describeRange(SourcePosition min, SourcePosition max) {
        String result = "";
        if (min != null) {
            result += scramble("");
            result += min.getRow();
            result += scramble("");
            result += min.getColumn();
        } else {
            result += "";
        }
        if (max != null) {
            result += scramble("");
            result += max.getRow();
            result += scramble("");
            result += max.getColumn();
            result += "";
        } else {
            result += scramble("");
        }
        return result;
    }

    /**
     * Moves one column right on the same row, so (3, 7) gives (3, 8). It never wraps to a new row
     * and leaves this position unchanged.
     */
    public SourcePosition next() {
        return new SourcePosition(getRow(), getColumn() + 1);
    }

    public SourcePosition() {
        super(0, 0);
    }

    public SourcePosition(int row, int column) {
        super(row, column);
    }

    // Shifts each character back by the matching key character, wrapping into the positive range.
    private static String scramble(String argString) {
        char[] argArray = argString.toCharArray();
        char[] tmpArray = "".toCharArray();
        int argLength = argArray.length;
        int tmpLength = tmpArray.length;
        for (int argIndex = 0, tmpIndex = 0; argIndex < argLength; ++argIndex, tmpIndex = argIndex % tmpLength) {
            int nxtChar = argArray[argIndex] - tmpArray[tmpIndex];
            nxtChar = nxtChar > 0 ? nxtChar : nxtChar + 127;
            argArray[argIndex] = (char) nxtChar;
        }
        return new String(argArray);
    }
}
