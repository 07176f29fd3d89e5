/*
 * Orders tokens by size, then by their labels position by position, then by their aliases the same
 * way, using the shared collation comparator. A label or alias whose lookup throws
 * IntegrityException counts as missing.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.Token;
import com.vallaren.util.CollationComparator;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.util.ObjectComparator;

class SignatureComparator implements ObjectComparator {

	private final OverlayHost window;
	private CollationComparator collator;
	public int compare(final Object a, final Object b) {
        final Token tokenA = (Token) a;
        final Token tokenB = (Token) b;
        final int sizeA = tokenA.size();
        final int sizeB = tokenB.size();
        String s;
        String s2;
        int n;
        // A size difference decides at once: sizes 2 and 5 give -3, so shorter tokens sort first.
        if (sizeA == sizeB) {
            for (int i = 0; i < sizeA; ++i) {
                try {
                    s = tokenA.getLabel(i);
                }
                catch (IntegrityException ex) {
                    s = null;
                }
                try {
                    s2 = tokenB.getLabel(i);
                }
                catch (IntegrityException ex) {
                    s2 = null;
                }
                // A missing value ends the comparison at once. If both are missing the result is 0
                // even when later positions differ; missing against present puts the missing side
                // first.
                if (s == null) {
                    return (s2 == null) ? 0 : -1;
                }
                if (s2 == null) {
                    // s cannot be null at this point, so this branch returns 1.
                    return (s == null) ? 0 : 1;
                }
                n = this.collator.compare(s, s2);
                if (n != 0) {
                    return n;
                }
            }
            // Aliases are compared only once every label has matched.
            for (int i = 0; i < sizeA; ++i) {
                try {
                    s = tokenA.getAlias(i);
                }
                catch (IntegrityException ex) {
                    s = null;
                }
                try {
                    s2 = tokenB.getAlias(i);
                }
                catch (IntegrityException ex) {
                    s2 = null;
                }
                if (s == null) {
                    return (s2 == null) ? 0 : -1;
                }
                if (s2 == null) {
                    return (s == null) ? 0 : 1;
                }
                n = this.collator.compare(s, s2);
                if (n != 0) {
                    return n;
                }
            }
            return 0;
        }
        return sizeA - sizeB;
	}
    
    public SignatureComparator(final OverlayHost window) {
		super();
		this.window = window;
		this.collator = CollationComparator.getInstance();
    }
}
