package com.vallaren.tree;

import com.vallaren.archive.Node;

final class AcceptAllFilter implements NodeFilter {
    public boolean accept(Node item) {
        return true;
    }
}
