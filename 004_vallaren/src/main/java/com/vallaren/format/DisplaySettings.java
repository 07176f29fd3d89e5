/*
 * Bundles display options as public fields with defaults set at declaration, so callers read and
 * write them directly. clone makes a shallow copy, and hasPattern reports whether pattern differs
 * from its default.
 */
package com.vallaren.format;

/**
 * Every field is assigned into the new instance; excludeGlobs and includeGlobs are not copied, so
 * changing an element through one object shows in the other.
 */
public class DisplaySettings {public Object clone() {
        DisplaySettings instance = new DisplaySettings();
        instance.pattern = pattern;
        instance.header = header;
        instance.timeFormat = timeFormat;
        instance.dateFormat = dateFormat;
        instance.encoding = encoding;
        instance.wrap = wrap;
        instance.showHeader = showHeader;
        instance.showFooter = showFooter;
        instance.indent = indent;
        instance.title = title;
        instance.separatorText = separatorText;
        instance.columns = columns;
        instance.suffixText = suffixText;
        instance.prefixText = prefixText;
        instance.caption = caption;
        instance.compact = compact;
        instance.sorted = sorted;
        instance.highlight = highlight;
        instance.numbered = numbered;
        instance.excludeGlobs = excludeGlobs;
        instance.includeGlobs = includeGlobs;
        return instance;
    }
    /**
     * The KIND_ and KIND_ALT_ constants overlap in value, with 0, 1 and 2 in both sets, so a
     * stored int cannot tell which set it came from.
     */
    public static final int KIND_1 = 1;
    public static final int KIND_0 = 0;
    public static final int KIND_ALT_1 = 1;
    public static final int KIND_ALT_0 = 0;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_ALT_2 = 2;
    /**
     * Built with the same decode call that hasPattern compares against, so a fresh instance
     * reports no pattern.
     */
    public String pattern = decode("");
    public String header = "";
    public String timeFormat = "";
    public String dateFormat = "";
    public String encoding = "";
    public boolean wrap = true;
    public boolean showHeader = false;
    public boolean showFooter = true;
    public int indent = 0;
    public String separatorText = "";
    public String title = "";
    public int columns = 0;
    public String suffixText = "";
    public String prefixText = "";
    public String caption = "";
    /**
     * compact, sorted and highlight have no initializer, so like numbered they start false.
     */
    public boolean compact;
    public boolean numbered = false;
    public boolean sorted;
    public boolean highlight;
    public String[] excludeGlobs = new String[0];
    public String[] includeGlobs = new String[0];
    public DisplaySettings() {
    }
    /**
     * A null pattern also counts as set, because equals returns false for null.
     */
    public boolean hasPattern() {
        return !decode("").equals(pattern);
    }
    private static String decode(String s) {
        char[] c = s.toCharArray();
        char[] k = "".toCharArray();
        for (int i = 0, n = c.length, l = k.length; i < n; i++) {
            int d = (i % l);
            int q = (int)c[i] - k[d];
            if (q <= 0) q += 127;
            c[i] = (char) q;
        }
        return new String(c);
    }
}
