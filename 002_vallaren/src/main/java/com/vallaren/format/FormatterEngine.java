/*
 * Serves file content and change notifications for resources named by path segments, resolving
 * every path through the ResourceManager given to the constructor. The constructor registers a
 * DirtyFlagListener as a registry observer. It also creates one HistoryListener, which prepare
 * attaches to a resource and release detaches. The current RowWriter is set with setDocument and
 * read through getDocument by those listeners and by LineFormatter. It is null until set, so
 * setDocument must be called before any event reaches them.
 */
package com.vallaren.format;

import com.vallaren.editor.view.TextModel;
import com.vallaren.editor.view.TextModelListener;
import com.vallaren.grid.ResourceHost;
import com.vallaren.grid.RowWriter;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceListener;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class FormatterEngine implements ResourceHost {
    /**
     * Attaches the shared history listener only when the path resolves to an AbstractResource;
     * other paths are ignored without error.
     */
    public void prepare(String[] path) {
        Resource n = registry.resolveSegments(path);
        if (n != null && n instanceof AbstractResource)
            registry.addListener((AbstractResource) n, listener);
    }
    /**
     * Each call returns a new formatter bound to this engine and the given path.
     */
    public TextModelListener createLineFormatter(String[] path) {
        return new LineFormatter(this, path);
    }
    /**
     * True when the path resolves to any resource, directory or not.
     */
    public boolean exists(String[] path) {
        return (registry.resolveSegments(path) != null);
    }
    /**
     * Throws IOException when the path resolves to nothing or to something other than an
     * AbstractResource, since instanceof is false for null.
     */
    public InputStream openStream(String[] path) throws IOException {
        Resource node = registry.resolveSegments(path);
        if (node instanceof AbstractResource)
            return ((AbstractResource) node).openInputStream();
        else
            throw new IOException();
    }
    public Reader openReader(String[] path) throws IOException {
        Resource node = registry.resolveSegments(path);
        if (node instanceof AbstractResource) {
            // Prefers the resource's TextModel, so the reader sees the editor's current text;
            // other resources are read from their own content.
            if (((AbstractResource) node).getContentAccessor()
                    instanceof TextModel) {
                return ((TextModel) ((AbstractResource) node).getContentAccessor())
                        .openReader(true);
            } else
                return ((AbstractResource) node).openReader();
        } else
            throw new IOException();
    }
    public Reader openRangeReader(String[] path, int start, int end)
            throws IOException {
        Resource node = registry.resolveSegments(path);
        // Only resources backed by a TextModel support range reads; anything else, including an
        // unresolved path, throws IOException.
        if (node instanceof AbstractResource
                && ((AbstractResource) node).getContentAccessor() instanceof TextModel)
            return ((TextModel) ((AbstractResource) node).getContentAccessor())
                    .openReader(end, start, 0, Integer.MAX_VALUE, true);
        else
            throw new IOException();
    }
    private ResourceManager registry;

    public FormatterEngine(ResourceManager registry) {
        this.registry = registry;
        document = null;
        registry.addObserver(new DirtyFlagListener(this));
        listener = new HistoryListener(this);
    }
    private ResourceListener listener;

    /**
     * Mirror of prepare: detaches the same shared listener instance, again only for paths
     * resolving to an AbstractResource.
     */
    public void release(String[] path) {
        Resource n = registry.resolveSegments(path);
        if (n != null && n instanceof AbstractResource)
            registry.removeListener((AbstractResource) n, listener);
    }
    private RowWriter document;

    /**
     * Static package-level access lets the listener and formatter classes reach the current
     * document without a public getter.
     */
    static RowWriter getDocument(FormatterEngine engine) {
        return engine.document;
    }

    public void setDocument(RowWriter document) {
        this.document = document;
    }

}
