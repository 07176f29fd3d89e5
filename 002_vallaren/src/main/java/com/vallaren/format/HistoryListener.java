package com.vallaren.format;

import com.vallaren.editor.view.TextModel;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceListener;

/**
 * Clears the line from the document when a non-TextModel resource
 * is added or removed.
 * Owned by FormatterEngine; delegates document access through FormatterEngine.
 */
final class HistoryListener implements ResourceListener {

    public void onResourceAdded(AbstractResource resource) {
        if (resource != null
                && !(resource.getContentAccessor() instanceof TextModel)) {
            FormatterEngine.getDocument(owner).clearLine(resource.getSegments());
        }
    }

    public void onResourceRemoved(AbstractResource resource) {
        if (resource != null
                && !(resource.getContentAccessor() instanceof TextModel)) {
            FormatterEngine.getDocument(owner).clearLine(resource.getSegments());
        }
    }

    HistoryListener(FormatterEngine owner) {
        this.owner = owner;
    }

    private final FormatterEngine owner;
}
