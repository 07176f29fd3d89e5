/*
 * A Sequence2 node that stores a name as an array of segments and renders it as a dotted string.
 */
package com.vallaren.o3.model;

import com.vallaren.parser.Sequence2;

public class QualifiedName extends Sequence2 {

    private String[] segments;

    /**
     * Joins the segments with dots.
     */
    public String toDottedString() {
        // For example, {"a","b","c"} yields "a.b.c" and an empty array yields an empty result. A
        // null segments array throws NullPointerException at the length check.
        String dottedexpr = "";
        if (segments.length > 0) dottedexpr += segments[0];
        for (int i = 1; i < segments.length; ++i) {
            dottedexpr += "." + segments[i];
        }
        return dottedexpr;
    }

    public String[] getSegments() {
        return segments;
    }

    public void setSegments(String[] segs) {
        segments = segs;
    }
}
