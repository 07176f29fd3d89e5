package com.vallaren.tree;

import com.vallaren.archive.ArchiveEntry;
import com.vallaren.archive.Directory;

/**
 * Filled by <code>ChildLoaderThread</code> if the children of a 
 * <code>GroupNode</code> are loaded within a timeout.  
 *
 * @see ChildLoaderThread
 * @see GroupNode#load
 */
class LoadResult {
    public Directory[] keys;
    public ArchiveEntry[] values;
}
