package com.vallaren.tree;

import com.vallaren.archive.Node;

public interface NodeFilter {
    boolean accept(Node node);
}
