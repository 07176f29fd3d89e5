package com.vallaren.format;

import com.vallaren.archive.ArchiveEntry;
import com.vallaren.archive.Directory;
import com.vallaren.archive.Node;
import com.vallaren.archive.ResourceEventListener;

final class SearchEventAdapter implements ResourceEventListener {
    private final SearchService owner;
    public void onFlagChanged(Node node, boolean isDirectory) {
        if (node.isDirectory()) SearchService.getListeners(owner).flush();
        else if (node.isFile()) {
            ArchiveEntry file = (ArchiveEntry) node;
            if ((file.getType() == 6) || (file.getType() == 1)) SearchService.getListeners(owner).flush();
        }
    }
    public void onNameChanged(Node node, String msg) {
        SearchService.getListeners(owner).flush();
    }
    public void onParentChanged(Node node, Directory directory) {
        if (node.isDirectory()) SearchService.getListeners(owner).flush();
        else if (node.isFile()) {
            ArchiveEntry file = (ArchiveEntry) node;
            if ((file.getType() == 6) || (file.getType() == 1)) SearchService.getListeners(owner).flush();
        }
    }
    public void onVisibilityChanged(Node node, boolean isDirectory) {
        if (node.isDirectory()) SearchService.getListeners(owner).flush();
        else if (node.isFile()) {
            ArchiveEntry file = (ArchiveEntry) node;
            if ((file.getType() == 6) || (file.getType() == 1)) SearchService.getListeners(owner).flush();
        }
    }
    SearchEventAdapter(SearchService context) {
        this.owner = context;
    }
}
