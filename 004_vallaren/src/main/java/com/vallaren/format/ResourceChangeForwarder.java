package com.vallaren.format;

import com.vallaren.archive.ArchiveEntry;
import com.vallaren.editor.CharSource;

 /**
  * Entries holding a CharSource are skipped, as are null entries. Any other change or removal
  * reaches the owner's listeners by path.
  */
 final class ResourceChangeForwarder implements com.vallaren.archive.ResourceListener {
    private final SearchService owner;
    public void onResourceChanged(ArchiveEntry res) {
        if (res != null && !(res.getContent() instanceof CharSource))
            SearchService.getListeners(owner).notifyPath(res.getPathArray());
    }
    public void onResourceRemoved(ArchiveEntry res) {
        if (res != null && !(res.getContent() instanceof CharSource))
            SearchService.getListeners(owner).notifyPath(res.getPathArray());
    }
    ResourceChangeForwarder(SearchService owner) {
        this.owner = owner;
    }
}
