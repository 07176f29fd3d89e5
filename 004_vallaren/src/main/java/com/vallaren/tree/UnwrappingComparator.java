/*
 * Lets a resource comparator sort tree nodes. A GroupNode is replaced by its key and a ValueNode
 * by its value before the delegate is called; other objects pass through unchanged.
 */
package com.vallaren.tree;

import com.vallaren.text.Comparator;

public class UnwrappingComparator implements Comparator {
    private Comparator delegate;

    public int compare(Object a, Object b) {
        Object ao = a;
        Object bo = b;

        if (a instanceof GroupNode) {
            ao = ((GroupNode) a).getKey();
        }
        else if (a instanceof ValueNode) {
            ao = ((ValueNode) a).getValue();
        }

        if (b instanceof GroupNode) {
            bo = ((GroupNode) b).getKey();
        }
        else if (b instanceof ValueNode) {
            bo = ((ValueNode) b).getValue();
        }
        return delegate.compare(ao, bo);
    }

    /**
     * NodeTreeModel.setComparator wraps every comparator it receives in one of these.
     */
    public UnwrappingComparator(Comparator delegate) {
        super();
        this.delegate = delegate;
    }
}
