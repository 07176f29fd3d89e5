package com.vallaren.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;

/**
 * Filled by <code>ChildLoaderThread</code> if the children of a 
 * <code>GroupNode</code> are loaded within a timeout.  
 *
 * @see ChildLoaderThread
 * @see GroupNode#load
 */
class LoadResult {
    public AbstractDirectory[] keys;
    public AbstractResource[] values;
}
