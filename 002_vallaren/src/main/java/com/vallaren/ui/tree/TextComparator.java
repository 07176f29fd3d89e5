/*
 * Compares two items by text, using a String as is and reading the label of any other object as a
 * Setting, then orders the strings with a StringComparator. Other types fail the cast.
 */
package com.vallaren.ui.tree;

class TextComparator implements com.vallaren.rangemap.ElementComparator {

    public int compare(Object obj1, Object obj2) {
        String s1 = obj1 instanceof String ? (String)obj1 : ((com.vallaren.grid.Setting)obj1).getLabel();
        String s2 = obj2 instanceof String ? (String)obj2 : ((com.vallaren.grid.Setting)obj2).getLabel();
        return comparator.compare(s1, s2);
    }
    private com.vallaren.rangemap.StringComparator comparator;
    private CompletionController owner;

    public TextComparator(CompletionController owner) {
        this.owner = owner;
        comparator = new com.vallaren.rangemap.StringComparator();
    }


}
