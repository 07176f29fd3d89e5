/*
 * Carries a label, a start and end position, a width, an alignment code and two Integer arrays;
 * the constructor stores each argument as given, keeping the caller's arrays.
 */
package com.vallaren.format;

public class FieldFormat {public String label;
    public int start;
    public int end;
    public int width;
    public int align;
    public Integer[] leftWidths;
    public Integer[] rightWidths;
    public FieldFormat(String label, int start, int end, int width, int align, Integer[] leftWidths, Integer[] rightWidths) {
        this.label = label;
        this.start = start;
        this.end = end;
        this.width = width;
        this.align = align;
        this.leftWidths = leftWidths;
        this.rightWidths = rightWidths;
    }
}
