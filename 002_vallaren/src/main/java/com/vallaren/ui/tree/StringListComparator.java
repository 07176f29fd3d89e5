/*
 * Orders StringTable rows: fewer entries sort first, then values are compared position by
 * position, then names the same way, using a collation comparator. A position whose read throws
 * IntegrityException counts as null.
 */
package com.vallaren.ui.tree;

class StringListComparator implements com.vallaren.rangemap.ElementComparator {

    public int compare(Object a, Object b) {
        com.vallaren.grid.StringTable r1 = (com.vallaren.grid.StringTable)a;
        com.vallaren.grid.StringTable r2 = (com.vallaren.grid.StringTable)b;
        int len = r1.getSize();  
        int len2 = r2.getSize(); 
        if(len == len2) {
            int r;
            String s1; 
            String s2;
            for (int i = 0; i < len; i++) {
                try {
                    s1 = r1.getValue(i);
                }
                catch (com.vallaren.rangemap.IntegrityException de) {
                    s1 = null;
                }

                try {
                    s2 = r2.getValue(i);
                }
                catch (com.vallaren.rangemap.IntegrityException de2) {
                    s2 = null;
                }

                // A null sorts before any string; if both are null the result is 0 at once, so
                // later positions are not looked at.
                if (s1 == null) {
                    return s2 == null ? 0 : -1;
                }
                if (s2 == null) {
                    return s1 == null ? 0 : 1;
                }
                if ((r = comparator.compare(s1, s2)) != 0) {
                    return r;
                }
            }
            // Names are compared only when every value position compared equal, and they follow
            // the same null rules.
            for (int i = 0; i < len; i++) {
                try {
                    s1 = r1.getName(i);
                }
                catch (com.vallaren.rangemap.IntegrityException de3) {
                    s1 = null;
                }

                try {
                    s2 = r2.getName(i);
                }
                catch (com.vallaren.rangemap.IntegrityException de4) {
                    s2 = null;
                }

                if (s1 == null) {
                    return s2 == null ? 0 : -1;
                }
                if (s2 == null) {
                    return s1 == null ? 0 : 1;
                }
                if ((r = comparator.compare(s1, s2)) != 0) {
                    return r;
                }
            }
            return 0;
        }
        else {
            // Different sizes are compared by length alone: sizes 2 and 5 give -3, so the shorter
            // table sorts first.
            return len - len2;
        }
    }
    
    private com.vallaren.rangemap.CollationComparator comparator;
    private CompletionController owner;

    public StringListComparator(CompletionController owner) {
        this.owner = owner;
        comparator = com.vallaren.rangemap.CollationComparator.getInstance();
    }

}
