/*
 * Decides which resources reach the tree; LoadTask drops any resource it rejects.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.Resource;

public interface NodeFilter {
    boolean accept(Resource node);
}
