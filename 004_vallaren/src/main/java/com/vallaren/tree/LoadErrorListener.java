package com.vallaren.tree;

import com.vallaren.io.fs.Resource;

/**
 * Listener for errors met while loading nodes.
 *
 * @see NodeTree
 */
public interface LoadErrorListener {

    /**
     * Called to notify that an exception occurred.  
     * @param directory the node concerned.
     * @param path the path concerned.
     * @param e The exception.
     */
    public void onError(Resource directory, String path, Exception e);
}
