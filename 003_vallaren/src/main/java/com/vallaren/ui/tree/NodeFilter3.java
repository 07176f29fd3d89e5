package com.vallaren.ui.tree;

import com.vallaren.vfs.node.DocumentInfo;
import com.vallaren.vfs.node.FileNode;
import com.vallaren.tree.ui.LeafNode;

class NodeFilter3 extends LeafNode {
    private final TreeChooserDialog owner;
    
    public boolean accept(final FileNode fileNode) {
        return TreeChooserDialog.getFilter(this.owner).matches(fileNode);
    }
    
    public NodeFilter3(final TreeChooserDialog owner, final DocumentInfo documentInfo) {
        super(documentInfo);
        this.owner = owner;
    }
}
