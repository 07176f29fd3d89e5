/*
 * Orders completion candidates by label using a new rangemap StringComparator rather than the
 * shared collator. Each argument may be a String or a CompletionItem, so a typed string can be
 * compared against items; any other type fails the cast.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.CompletionItem;
import com.vallaren.util.ObjectComparator;
import com.vallaren.rangemap.StringComparator;

class PrefixComparator implements ObjectComparator {
	
	private final OverlayHost window;
	private com.vallaren.rangemap.StringComparator collator;
    public int compare(final Object a, final Object b) {
        final String label1 = (a instanceof String) ? ((String) a) : ((CompletionItem) a).getLabel();
        final String label2 = (b instanceof String) ? ((String) b) : ((CompletionItem) b).getLabel();
        return this.collator.compare(label1, label2);
    }
    
    public PrefixComparator(final OverlayHost window) {
		super();
		this.window = window;
		this.collator = new com.vallaren.rangemap.StringComparator();
    }
}
