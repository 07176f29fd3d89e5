package com.vallaren.format;

import com.vallaren.editor.view.TextModel;
import com.vallaren.editor.view.TextModelListener;
import com.vallaren.grid.ResourceLoader2;
import com.vallaren.grid.RowWriter;
import com.vallaren.cache2.AbstractResource;
import com.vallaren.cache2.ResourceListener;
import com.vallaren.cache2.TreeManager;
import com.vallaren.cache2.TreeNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class FormatterEngine implements ResourceLoader2 {
    public void prepare(String[] path) {
        TreeNode n = registry.getNode(path);
        if (n != null && n instanceof AbstractResource)
            registry.addWatcher((AbstractResource) n, listener);
    }
    public TextModelListener createLineFormatter(String[] path) {
        return new LineFormatter(this, path);
    }
    public boolean exists(String[] path) {
        return (registry.getNode(path) != null);
    }
    public InputStream openStream(String[] path) throws IOException {
        TreeNode node = registry.getNode(path);
        if (node instanceof AbstractResource)
            return ((AbstractResource) node).openStream();
        else
            throw new IOException();
    }
    public Reader openReader(String[] path) throws IOException {
        TreeNode node = registry.getNode(path);
        if (node instanceof AbstractResource) {
            if (((AbstractResource) node).getContentSource()
                    instanceof TextModel) {
                return ((TextModel) ((AbstractResource) node).getContentSource())
                        .openReader(true);
            } else
                return ((AbstractResource) node).openReader();
        } else
            throw new IOException();
    }
    public Reader openRangeReader(String[] path, int start, int end)
            throws IOException {
        TreeNode node = registry.getNode(path);
        if (node instanceof AbstractResource
                && ((AbstractResource) node).getContentSource() instanceof TextModel)
            return ((TextModel) ((AbstractResource) node).getContentSource())
                    .openReader(end, start, 0, Integer.MAX_VALUE, true);
        else
            throw new IOException();
    }
    private TreeManager registry;

    public FormatterEngine(TreeManager registry) {
        this.registry = registry;
        document = null;
        registry.addListener(new DirtyFlagListener(this));
        listener = new HistoryListener(this);
    }
    private ResourceListener listener;

    public void release(String[] path) {
        TreeNode n = registry.getNode(path);
        if (n != null && n instanceof AbstractResource)
            registry.removeWatcher((AbstractResource) n, listener);
    }
    private RowWriter document;

    static RowWriter getDocument(FormatterEngine engine) {
        return engine.document;
    }

    public void setDocument(RowWriter document) {
        this.document = document;
    }

}
