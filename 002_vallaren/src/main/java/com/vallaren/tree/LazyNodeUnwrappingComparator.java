package com.vallaren.tree;

import com.vallaren.rangemap.ElementComparator;

class LazyNodeUnwrappingComparator implements ElementComparator {
    private ElementComparator delegate;

    public int compare(Object proxyA, Object proxyB) {
        if (proxyA instanceof LazyNode)
            proxyA = ((LazyNode) proxyA).getResource();

        if (proxyB instanceof LazyNode)
            proxyB = ((LazyNode) proxyB).getResource();

        return delegate.compare(proxyA, proxyB);
    }

    public LazyNodeUnwrappingComparator(ElementComparator elementComparator) {
        this.delegate = elementComparator;
    }
}
