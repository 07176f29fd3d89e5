/*
 * Orders Strings or CompletionItems by name through a com.vallaren.rangemap.StringComparator
 * rather than a Collator. Either argument may be a plain String; anything else is cast to
 * CompletionItem.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.CompletionItem;
import com.vallaren.text.Comparator;

class StringComparator implements Comparator
{
    private com.vallaren.rangemap.StringComparator collator;
    private final CompletionPopup owner;

    public int compare(Object o1, Object o2)
    {
        String v1, v2;

        v1=o1 instanceof String?(String)o1:
            ((CompletionItem)o1).getName();

        v2=o2 instanceof String?(String)o2:
            ((CompletionItem)o2).getName();

        return collator.compare(v1, v2);
    }

    public StringComparator(CompletionPopup owner)
    {
        this.owner=owner;
        collator=new com.vallaren.rangemap.StringComparator();
    }
}
