package com.vallaren.format;

import com.vallaren.archive.ArchiveEntry;
import com.vallaren.archive.Directory;
import com.vallaren.archive.Node;
import com.vallaren.archive.ResourceListener;
import com.vallaren.archive.ResourceManager;
import com.vallaren.editor.CharSource;
import com.vallaren.editor.CharSourceListener;
import com.vallaren.frame.LineWriter;
import com.vallaren.frame.ResourceLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class SearchService implements ResourceLoader {private ResourceListener reporter;
    private ResourceManager source;
    public void clearCache(String[] path) {
        Node node = source.findOrCreate(path);
        if ((node != null) && (node instanceof ArchiveEntry)) source.addResourceListener((ArchiveEntry) node, reporter);
    }
    public CharSourceListener newJob(String[] path) {
        return new LineFormatter4(this, path);
    }
    private LineWriter listeners;
    public SearchService(ResourceManager context) {
        this.source = context;
        this.listeners = null;
        source.addListener(new SearchEventAdapter(this));
        reporter = new ResourceChangeForwarder(this);
    }
    static LineWriter getListeners(SearchService context) {
        return context.listeners;
    }
    public boolean exists(String[] path) {
        Node node = source.findOrCreate(path);
        if ((node == null) ) return false;
        return true;
    }
    public String[] resolvePath(String[] path) {
        Node node = source.findOrCreate(path);
        if (node instanceof Directory) {
            ArchiveEntry[] files = ((Directory) node).getFileArray();
            String[] names = new String[files.length];
            for (int i = 0; i < files.length; i++) names[i] = files[i].getName();
            return names;
        }
        return new String[0];
    }
    public InputStream openStream(String[] path) throws IOException {
        Node node = source.findOrCreate(path);
        if (node instanceof ArchiveEntry) {
            return ((ArchiveEntry) node).openStream();
        }
        throw new IOException();
    }
    public Reader openRangeReader(String[] path, int offset, int end) throws IOException {
        Node node = source.findOrCreate(path);
        if ((node instanceof ArchiveEntry) && (((ArchiveEntry) node).getContent() instanceof CharSource)) {
            return ((CharSource) ((ArchiveEntry) node).getContent()).readRange(end, offset, 0, Integer.MAX_VALUE, true);
        }
        throw new IOException();
    }
    public Reader openReader(String[] path) throws IOException {
        Node node = source.findOrCreate(path);
        if (node instanceof ArchiveEntry) {
            if (((ArchiveEntry) node).getContent() instanceof CharSource) {
                return ((CharSource) ((ArchiveEntry) node).getContent()).readAll(true);
            }
            return new BufferedReader(((ArchiveEntry) node).openReader());
        }
        throw new IOException();
    }
    public void deleteResource(String[] path) {
        Node node = source.findOrCreate(path);
        if ((node != null) && (node instanceof ArchiveEntry)) source.removeResourceListener((ArchiveEntry) node, reporter);
    }
    public void setSource(LineWriter handler) {
        this.listeners = handler;
    }
    public CharSourceListener createSourceListener(String[] path) { return newJob(path); }
}
