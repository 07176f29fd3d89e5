package com.vallaren.format;

import com.vallaren.editor.view.TextModel;
import com.vallaren.cache2.AbstractResource;
import com.vallaren.cache2.ResourceListener;

/**
 * Clears the line from the document when a non-TextModel resource
 * is added or removed.
 * Owned by FormatterEngine; delegates document access through FormatterEngine.
 */
final class HistoryListener implements ResourceListener {

    public void onResourceAdded(AbstractResource resource) {
        if (resource != null
                && !(resource.getContentSource() instanceof TextModel)) {
            FormatterEngine.getDocument(owner).clearLine(resource.getPathParts());
        }
    }

    public void onResourceRemoved(AbstractResource resource) {
        if (resource != null
                && !(resource.getContentSource() instanceof TextModel)) {
            FormatterEngine.getDocument(owner).clearLine(resource.getPathParts());
        }
    }

    HistoryListener(FormatterEngine owner) {
        this.owner = owner;
    }

    private final FormatterEngine owner;
}
