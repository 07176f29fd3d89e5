/*
 * Keeps a name as an array of segments and renders it as one dotted string.
 */
package com.vallaren.messages;

import com.vallaren.parser.Sequence2;

/**
 * A name made of segments that are joined with dots.
 */
public class PathName extends Sequence2 {
    private String segments[];

    /**
     * Segments must be set before calling. {"a","b","c"} yields "a.b.c", and a single segment
     * yields itself with no dot. An empty array yields an empty string, because the first append
     * and the loop are both skipped.
     */
    public String toDottedName() {
        String result = "";

        if (segments.length > 0)
            result += segments[0];
        for (int i = 1; i < segments.length; i++) {
            result += ".";
            result += segments[i];
        }
        return result;
    }

    public String[] getSegments() {
        return segments;
    }

    public void setSegments(String[] newList) {
        segments = newList;
    }
}
