/*
 * Forwards resource additions and removals to SearchService.getListeners(owner).notifyPath with
 * the resource's segments, ignoring null resources and those whose content accessor is a
 * CharSource.
 */
package com.vallaren.format;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.editor.CharSource;

 final class ResourceChangeForwarder implements com.vallaren.io.fs.ResourceListener {
    private final SearchService owner;
    public void onResourceAdded(AbstractResource res) {
        if (res != null && !(res.getContentAccessor() instanceof CharSource))
            SearchService.getListeners(owner).notifyPath(res.getSegments());
    }
    public void onResourceRemoved(AbstractResource res) {
        if (res != null && !(res.getContentAccessor() instanceof CharSource))
            SearchService.getListeners(owner).notifyPath(res.getSegments());
    }
    ResourceChangeForwarder(SearchService owner) {
        this.owner = owner;
    }
}
