/*
 * Compares two items by text, using a String as is and reading the label of any other object as a
 * Setting, then orders the strings with the shared CollationComparator instance. Other types fail
 * the cast.
 */
package com.vallaren.ui.tree;

class TextSortComparator implements com.vallaren.rangemap.ElementComparator {

    public int compare(Object obj1, Object obj2) {
        String s1 = obj1 instanceof String ? (String)obj1 : ((com.vallaren.grid.Setting)obj1).getLabel();
        String s2 = obj2 instanceof String ? (String)obj2 : ((com.vallaren.grid.Setting)obj2).getLabel();
        return comparator.compare(s1, s2);
    }

    private com.vallaren.rangemap.CollationComparator comparator;
    private CompletionController owner;

    public TextSortComparator(CompletionController owner) {
        this.owner = owner;
        comparator = com.vallaren.rangemap.CollationComparator.getInstance();
    }


}
