package com.vallaren.format;

import com.vallaren.cache2.AbstractFolder;
import com.vallaren.cache2.TreeListener;
import com.vallaren.cache2.TreeNode;

/**
 * Receives tree events and flushes the engine's current document on each one.
 * Owned by FormatterEngine; reaches the document through FormatterEngine.
 */
final class DirtyFlagListener implements TreeListener {

    public void onFileEvent(TreeNode node, boolean remove) {
        FormatterEngine.getDocument(owner).flush();
    }

    public void onNameEvent(TreeNode node, String name) {
        FormatterEngine.getDocument(owner).flush();
    }

    public void onDirectoryEvent(TreeNode node, AbstractFolder directory) {
        FormatterEngine.getDocument(owner).flush();
    }

    public void onStateEvent(TreeNode node, boolean dirty) {
        FormatterEngine.getDocument(owner).flush();
    }

    DirtyFlagListener(FormatterEngine owner) {
        this.owner = owner;
    }

    private final FormatterEngine owner;
}
