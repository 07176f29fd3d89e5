package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.tree.ui.LeafNode;

class ChooserRootNode extends LeafNode {
    private final TreeChooserDialog owner;
    
    public boolean accept(final Resource fileNode) {
        return TreeChooserDialog.getFilter(this.owner).canExpand(fileNode);
    }
    
    public ChooserRootNode(final TreeChooserDialog owner, final AbstractDirectory documentInfo) {
        super(documentInfo);
        this.owner = owner;
    }
}
