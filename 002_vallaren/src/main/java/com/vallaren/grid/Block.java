/*
 * Block builds a lazily loaded list of StringTable parts, one for each constructor or method
 * signature returned by a ClassSymbol lookup. Which constructor built the block decides the
 * lookup: the four-argument ClassSymbol one lists the constructors of source found in parent, the
 * six-argument one calls parent.findMethods with the descending flag, and the name-only one calls
 * source.findMethodsNamed. Until load() runs, parts is an empty array, so getPart fails with an
 * index error and getPartCount returns 0. Every member touching state is synchronized, so a load
 * on one thread is fully seen by readers on another.
 */
package com.vallaren.grid;

import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.ConstructorSignature;
import com.vallaren.evaluator.MethodSignature;

public class Block {
    private boolean byName;
    private boolean byRange;
    /**
     * Number of sibling blocks created in the same batch (Grid passes mins.length); load()
     * compares each signature's parameter count against it.
     */
    private int minLevel;
    private static final boolean flag = false;
    private StringTable[] parts;
    private boolean ascending;
    private String name;
    private int index;
    private ClassSymbol source;
    private boolean loaded;
    private boolean descending;
    private ClassSymbol parent;
    public synchronized StringTable getPart(int i) {
        return parts[i];
    }
    synchronized int getIndex() {
        return index;
    }
    public synchronized int getPartCount() {
        return parts.length;
    }
    /**
     * Sets ascending or descending only when typeSymbol is non-null; with a null typeSymbol no
     * mode flag is set, and load() just marks the block loaded with zero parts.
     */
    Block(ClassSymbol typeSymbol, ClassSymbol cSymbol, String title, int index, int size, boolean isDescending) {
        synchronized (this) {
            this.index = index;
            minLevel = size;
            loaded = false;
            parts = new StringTable[0];
            if (typeSymbol != null) {
                parent = typeSymbol;
                source = cSymbol;
                name = title;
                descending = isDescending;
                ascending = !isDescending;
            }
        }
    }
    /**
     * Name-only mode: source itself is searched, so no parent is needed.
     */
    Block(ClassSymbol typeSymbol, String methodName, int index, int size) {
        synchronized (this) {
            this.index = index;
            minLevel = size;
            loaded = false;
            parts = new StringTable[0];
            source = typeSymbol;
            name = methodName;
            byName = true;
        }
    }
    /**
     * Constructor mode; as with the six-argument constructor, a null typeSymbol leaves the block
     * with no mode flag and it loads to zero parts.
     */
    Block(ClassSymbol typeSymbol, ClassSymbol cSymbol, int index, int size) {
        synchronized (this) {
            this.index = index;
            minLevel = size;
            loaded = false;
            parts = new StringTable[0];
            if (typeSymbol != null) {
                parent = typeSymbol;
                source = cSymbol;
                byRange = true;
            }
        }
    }
    /**
     * Builds parts at most once; the loaded flag makes later calls no-ops. The first set flag in
     * the order byRange, descending, ascending, byName picks the lookup, and a constructor sets at
     * most one of them.
     */
    synchronized void load() {
        if (!loaded) {
            if (byRange) {
                ConstructorSignature[] constructors = parent.findConstructors(source);
                parts = new StringTable[constructors.length];
                for (int pi = 0; pi < parts.length; pi++) {
                    int paramCount = constructors[pi].getParameterCount();
                    // labels come from getNameAt and names from getParameterName, and StringTable
                    // receives them in the order names, labels.
                    String[] labels = new String[paramCount];
                    String[] names = new String[paramCount];
                    for (int j = 0; j < paramCount; j++) {
                        labels[j] = constructors[pi].getNameAt(j);
                        names[j] = constructors[pi].getParameterName(j);
                    }
                    // The flag is true when paramCount + 1 >= minLevel; for example, with minLevel
                    // 3, a one-parameter signature gives 2 < 3, so false, and a two-parameter one
                    // gives true.
                    parts[pi] = new StringTable(names, labels, !(paramCount + 1 < minLevel));
                }
            } else if (descending) {
                MethodSignature[] methodEntries = parent.findMethods(source, name, true);
                parts = new StringTable[methodEntries.length];
                for (int i = 0; i < parts.length; i++) {
                    int paramCount = methodEntries[i].getParameterCount();
                    String[] labels = new String[paramCount];
                    String[] names = new String[paramCount];
                    for (int j = 0; j < paramCount; j++) {
                        labels[j] = methodEntries[i].getNameAt(j);
                        names[j] = methodEntries[i].getParameterName(j);
                    }
                    parts[i] = new StringTable(names, labels, !(paramCount + 1 < minLevel));
                }
            } else if (ascending) {
                MethodSignature[] methodEntries = parent.findMethods(source, name, false);
                parts = new StringTable[methodEntries.length];
                for (int i = 0; i < parts.length; i++) {
                    int paramCount = methodEntries[i].getParameterCount();
                    String[] labels = new String[paramCount];
                    String[] names = new String[paramCount];
                    for (int j = 0; j < paramCount; j++) {
                        labels[j] = methodEntries[i].getNameAt(j);
                        names[j] = methodEntries[i].getParameterName(j);
                    }
                    parts[i] = new StringTable(names, labels, !(paramCount + 1 < minLevel));
                }
            } else if (byName) {
                MethodSignature[] methodEntries = source.findMethodsNamed(name);
                parts = new StringTable[methodEntries.length];
                for (int i = 0; i < parts.length; i++) {
                    int paramCount = methodEntries[i].getParameterCount();
                    String[] labels = new String[paramCount];
                    String[] names = new String[paramCount];
                    for (int j = 0; j < paramCount; j++) {
                        labels[j] = methodEntries[i].getNameAt(j);
                        names[j] = methodEntries[i].getParameterName(j);
                    }
                    parts[i] = new StringTable(names, labels, !(paramCount + 1 < minLevel));
                }
            }
            // Set even when no branch ran, so a block without a mode is treated as loaded with no
            // parts.
            loaded = true;
        }
    }
    synchronized boolean isLoaded() {
        return loaded;
    }
}
