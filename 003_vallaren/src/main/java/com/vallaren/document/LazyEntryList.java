/*
 * Holds a list of completion items that is built on demand from symbol tables. A constructor only
 * records the source of the items. That source is either a class pair read in primary or secondary
 * mode, or an array type whose items come from the type system's iterable class plus one fixed
 * extra item. ensureInitialized then builds the array once, under the object's monitor. Until then
 * size is zero and getEntry has no valid index.
 */
package com.vallaren.document;

import com.vallaren.model.symbol.ArrayType;
import com.vallaren.model.symbol.ClassSymbol;

public class LazyEntryList
{
    /**
     * Empty until ensureInitialized replaces it once. The order is methods first, then fields,
     * then, in the array case, the one extra item.
     */
    private CompletionItem[] entries;
    /**
     * At most one of the three source flags is set. If the constructor's first argument is null,
     * none is set, and ensureInitialized just marks the list initialized, keeping it empty with an
     * empty version.
     */
    private boolean initialized, fromPrimary, fromSecondary, fromSource;
    private ClassSymbol primary, secondary;
    private ArrayType source;
    private String version;
    
    private static final boolean DEBUG = false;
    
    /**
     * No bounds check: valid indexes are 0 to size()-1, and before ensureInitialized any index
     * throws ArrayIndexOutOfBoundsException.
     */
    public synchronized CompletionItem getEntry(int index)
    { return entries[index]; }
    
    public synchronized int size()
    { return entries.length; }
    
    /**
     * Not synchronized. Returns the empty string until ensureInitialized has taken a qualified
     * name.
     */
    public String getVersion()
    { return version; }
    
    /**
     * isSecondary decides the boolean later passed to getMethodTable and getFieldTable: true in
     * secondary mode, false in primary mode.
     */
    LazyEntryList(ClassSymbol a, ClassSymbol b, boolean isSecondary)
    {
        synchronized(this){
            initialized = false;
            entries = new CompletionItem[0];
            version = "";
            if (a != null) {        
                fromSecondary = isSecondary;
                fromPrimary = !isSecondary;
                primary = a;
                secondary = b;
            }
        }
    }

    /**
     * Array-type source: b is later passed as the argument to the iterable class's method and
     * field tables.
     */
    LazyEntryList(ArrayType a, ClassSymbol b)
    {
        synchronized(this){
            initialized = false;
            version = "";
            entries = new CompletionItem[0];
            if (a != null) {
                fromSource = true;
                source = a;
                secondary = b;
            }
        }
    }
    
    /**
     * Each table is an Object[]. Slot 0 holds the String[] names, slot 1 a String[], slot 2 a
     * boolean[], and method tables also have a boolean[] in slot 3. Example: 3 methods and 2
     * fields fill indexes 0-2 and 3-4; in the array case the length is 6, with index 5 the extra
     * item. Later calls return at once.
     */
    synchronized void ensureInitialized()
    {
        if (!initialized) {
            // Same as the primary branch below except that true is passed to both table lookups.
            if (fromSecondary) {
                Object[] o1 = primary.getMethodTable(secondary, true);
                Object[] o2 = primary.getFieldTable(secondary, true);
                // Counts come from the name arrays in slot 0; the other slots are indexed with the
                // same range.
                int n1 = ((String[])o1[0]).length;
                int n2 = ((String[])o2[0]).length;
                entries = new CompletionItem[n1 + n2];
                for (int i = 0; i < n1; ++i)
                    entries[i] = new CompletionItem(((String[])o1[0])[i],
                                                    ((String[])o1[1])[i],
                                                    ((boolean[])o1[2])[i],
                                                    ((boolean[])o1[3])[i]);
                for (int i=0;i<n2;++i)
                    entries[i + n1] = new CompletionItem(((String[])o2[0])[i],
                                                         ((String[])o2[1])[i],
                                                         ((boolean[])o2[2])[i]);
                version = primary.getQualifiedName();
            }
            else if (fromPrimary) {
                Object[] o1 = primary.getMethodTable(secondary, false);
                Object[] o2 = primary.getFieldTable(secondary, false);
                int n1 = ((String[])o1[0]).length;
                int n2 = ((String[])o2[0]).length;
                entries = new CompletionItem[n1+n2];
                for (int i = 0; i < n1; ++i)
                    entries[i] = new CompletionItem(((String[])o1[0])[i],
                                                    ((String[])o1[1])[i],
                                                    ((boolean[])o1[2])[i],
                                                    ((boolean[])o1[3])[i]);
                for (int i = 0; i < n2; ++i)
                    entries[i + n1] = new CompletionItem(((String[])o2[0])[i],
                                                         ((String[])o2[1])[i],
                                                         ((boolean[])o2[2])[i]);

                version = primary.getQualifiedName();
            } else if (fromSource) {
                Object[] o1 = source.getTypeSystem().getIterableClass()
                                    .getMethodTable(secondary, false);
                Object[] o2 = source.getTypeSystem().getIterableClass()
                                    .getFieldTable(secondary, false);
                int n1 = ((String[])o1[0]).length;
                int n2 = ((String[])o2[0]).length;
                // The last slot is kept for the fixed item added after the fields.
                entries = new CompletionItem[n1 + n2 + 1];
                for (int i = 0; i < n1; ++i)
                    entries[i] = new CompletionItem(((String[])o1[0])[i],
                                                    ((String[])o1[1])[i],
                                                    ((boolean[])o1[2])[i],
                                                    ((boolean[])o1[3])[i]);
                for (int i = 0; i < n2; ++i)
                    entries[i + n1] = new CompletionItem(((String[])o2[0])[i],
                                                         ((String[])o2[1])[i],
                                                         ((boolean[])o2[2])[i]);
                // Both strings come from decodeLabel on fixed inputs; the item is built with false
                // as its third argument.
                entries[entries.length - 1] = new CompletionItem(decodeLabel("a=W"),
                                                                 decodeLabel("d4QIk}"), false);
                // The version is the array type's name, not the name of the iterable class the
                // items came from.
                version = source.getQualifiedName();
            }
            // Set even when no source flag was set, so an empty list also counts as initialized.
            initialized = true;
        }
    }
    
    synchronized boolean isInitialized()
    { return initialized; }
    
    /**
     * Subtracts from each character the salt character at position i mod 6, cycling through the
     * salt. A result of zero or below has 0x7f added. Example: a character 10 below its salt
     * character gives -10, which becomes 117.
     */
    private static String decodeLabel(String s)
    {
        char[] in = s.toCharArray();
        char[] salt = "wNbav\025".toCharArray();
        int n = in.length;
        int m = salt.length;
        for (int i = 0; i < n; ++ i){
            int j = i % m;
            int k = in[i] - salt[j];
            if (k <= 0) // Must be a 7-bit ascii character
				k += 0x7f;
			in[i] = (char)k;
        }
        return new String(in);
    }
    
}
