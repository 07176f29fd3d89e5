/*
 * Orders completion candidates by label using the shared collation comparator. Each argument may
 * be a plain String or a CompletionItem, so a typed string can be compared directly against items;
 * any other type fails the cast.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.CompletionItem;
import com.vallaren.util.CollationComparator;
import com.vallaren.util.ObjectComparator;

class ItemComparator implements ObjectComparator {

	private final OverlayHost window;
	private CollationComparator collator;
    public int compare(final Object a, final Object b) {
        final String label1 = (a instanceof String) ? ((String) a) : ((CompletionItem) a).getLabel();
        final String label2 = (b instanceof String) ? ((String) b) : ((CompletionItem) b).getLabel();
        return this.collator.compare(label1, label2);
    }
    
    public ItemComparator(final OverlayHost window) {
		super();
		this.window = window;
		this.collator = CollationComparator.getInstance();
    }
}
