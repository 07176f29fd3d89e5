/*
 * Holds three strings for one column, a prefix, a name and a suffix, all starting empty; clone
 * copies them into a new entry.
 */
package com.vallaren.format;

public class ColumnEntry {public Object clone() {
        ColumnEntry instance = new ColumnEntry();
        instance.prefix = prefix;
        instance.name = name;
        instance.suffix = suffix;
        return instance;
    }
    public String prefix = "";
    public String name = "";
    public String suffix = "";
    public ColumnEntry() {
    }
}
