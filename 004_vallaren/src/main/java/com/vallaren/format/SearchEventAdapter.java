/*
 * Listens to ResourceManager changes for a SearchService and flushes that service's LineWriter
 * when a change may matter. That covers any rename, and any flag, parent or state change on a
 * directory or on a readable resource of type 6 or 1. The flush goes to whatever LineWriter
 * setSource last supplied.
 */
package com.vallaren.format;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ChangeListener;

final class SearchEventAdapter implements ChangeListener {
    private final SearchService owner;
    /**
     * The isDirectory argument is ignored; the node's own isDirectory decides, here and in the two
     * similar methods below.
     */
    public void onFlagChanged(Resource node, boolean isDirectory) {
        if (node.isDirectory()) SearchService.getListeners(owner).flush();
        else if (node.isReadable()) {
            AbstractResource file = (AbstractResource) node;
            // Other resource types, and nodes that are neither directories nor readable, cause no
            // flush.
            if ((file.getResourceType() == 6) || (file.getResourceType() == 1)) SearchService.getListeners(owner).flush();
        }
    }
    public void onNameChanged(Resource node, String msg) {
        SearchService.getListeners(owner).flush();
    }
    public void onParentChanged(Resource node, AbstractDirectory directory) {
        if (node.isDirectory()) SearchService.getListeners(owner).flush();
        else if (node.isReadable()) {
            AbstractResource file = (AbstractResource) node;
            if ((file.getResourceType() == 6) || (file.getResourceType() == 1)) SearchService.getListeners(owner).flush();
        }
    }
    public void onStateChanged(Resource node, boolean isDirectory) {
        if (node.isDirectory()) SearchService.getListeners(owner).flush();
        else if (node.isReadable()) {
            AbstractResource file = (AbstractResource) node;
            if ((file.getResourceType() == 6) || (file.getResourceType() == 1)) SearchService.getListeners(owner).flush();
        }
    }
    SearchEventAdapter(SearchService context) {
        this.owner = context;
    }
}
