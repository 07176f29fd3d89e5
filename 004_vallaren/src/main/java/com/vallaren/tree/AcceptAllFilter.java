/*
 * Node filter that accepts every resource, so nothing is kept out of the tree.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.Resource;

final class AcceptAllFilter implements NodeFilter {
    public boolean accept(Resource item) {
        return true;
    }
}
