/*
 * Holds search and output options as public fields with defaults: line numbers and
 * case-insensitivity are on, and the rest are off or empty. MODE_OFF and MODE_ON name the values 0
 * and 1.
 */
package com.vallaren.format;

/**
 * Only columnIndexes gets a fresh array. extraArgs, columnValues and formats stay shared with the
 * original, as do the FieldFormat objects and the inner rows of columnValues.
 */
public class SearchOptions {public Object clone() {
        SearchOptions instance = new SearchOptions();
        instance.title = title;
        instance.extraArgs = extraArgs;
        instance.filePattern = filePattern;
        instance.columnIndexes = (int[]) columnIndexes.clone();
        instance.maxDepth = maxDepth;
        instance.separator = separator;
        instance.contextLines = contextLines;
        instance.footer = footer;
        instance.showLineNumbers = showLineNumbers;
        instance.ignoreCase = ignoreCase;
        instance.showFileNames = showFileNames;
        instance.recursive = recursive;
        instance.colorize = colorize;
        instance.rootPath = rootPath;
        instance.columnValues = columnValues;
        instance.formats = formats;
        return instance;
    }
    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    public String title = decode("");
    public String[] extraArgs = new String[0];
    public String filePattern = "";
    public int[] columnIndexes = new int[0];
    public int maxDepth = 0;
    public String separator = "";
    public int contextLines = 0;
    public String footer = "";
    public boolean showLineNumbers = true;
    public boolean ignoreCase = true;
    public boolean showFileNames = false;
    public boolean recursive = false;
    public boolean colorize = false;
    public String rootPath = "";
    /**
     * Each row is its own String array, so rows may differ in length.
     */
    public String[][] columnValues = new String[0][];
    public FieldFormat[] formats = new FieldFormat[0];
    /**
     * Shifts each character down by the key character at the same index modulo the key length, and
     * adds 127 to any result at or below zero.
     */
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
