package com.vallaren.format;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ChangeListener;
import com.vallaren.io.fs.Resource;

/**
 * Receives tree events and flushes the engine's current document on each one.
 * Owned by FormatterEngine; reaches the document through FormatterEngine.
 */
final class DirtyFlagListener implements ChangeListener {

    public void onFlagChanged(Resource node, boolean remove) {
        FormatterEngine.getDocument(owner).flush();
    }

    public void onNameChanged(Resource node, String name) {
        FormatterEngine.getDocument(owner).flush();
    }

    public void onParentChanged(Resource node, AbstractDirectory directory) {
        FormatterEngine.getDocument(owner).flush();
    }

    public void onStateChanged(Resource node, boolean dirty) {
        FormatterEngine.getDocument(owner).flush();
    }

    DirtyFlagListener(FormatterEngine owner) {
        this.owner = owner;
    }

    private final FormatterEngine owner;
}
