/*
 * Serves file content and listings to callers that address resources by String[] path segments,
 * resolving every path through the ResourceManager it was built with. Readers prefer a resource's
 * CharSource content accessor when there is one. clearCache and deleteResource attach and detach
 * one shared ResourceChangeForwarder on a resource.
 */
package com.vallaren.format;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceListener;
import com.vallaren.io.fs.ResourceManager;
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
    /**
     * Paths that do not resolve to an AbstractResource are skipped silently.
     */
    public void clearCache(String[] path) {
        Resource node = source.resolveSegments(path);
        if ((node != null) && (node instanceof AbstractResource)) source.addListener((AbstractResource) node, reporter);
    }
    /**
     * Each call returns a new LineFormatter4 for the path; nothing is cached here.
     */
    public CharSourceListener newJob(String[] path) {
        return new LineFormatter4(this, path);
    }
    private LineWriter listeners;
    public SearchService(ResourceManager context) {
        this.source = context;
        this.listeners = null;
        // The adapter is registered while listeners is still null. It reads the field through
        // getListeners on each event, so it sees whatever setSource stores later.
        source.addObserver(new SearchEventAdapter(this));
        reporter = new ResourceChangeForwarder(this);
    }
    static LineWriter getListeners(SearchService context) {
        return context.listeners;
    }
    /**
     * True for any node the path resolves to, file or directory alike.
     */
    public boolean exists(String[] path) {
        Resource node = source.resolveSegments(path);
        if ((node == null) ) return false;
        return true;
    }
    /**
     * A file path, an unknown path and an empty directory all give an empty array, so callers
     * cannot tell them apart.
     */
    public String[] resolvePath(String[] path) {
        Resource node = source.resolveSegments(path);
        if (node instanceof AbstractDirectory) {
            AbstractResource[] files = ((AbstractDirectory) node).getFiles();
            String[] names = new String[files.length];
            for (int i = 0; i < files.length; i++) names[i] = files[i].getName();
            return names;
        }
        return new String[0];
    }
    /**
     * Unknown paths and non-resource nodes raise an IOException with no message.
     */
    public InputStream openStream(String[] path) throws IOException {
        Resource node = source.resolveSegments(path);
        if (node instanceof AbstractResource) {
            return ((AbstractResource) node).openInputStream();
        }
        throw new IOException();
    }
    /**
     * Only resources whose content accessor is a CharSource can be read by range; any other
     * resource raises IOException.
     */
    public Reader openRangeReader(String[] path, int offset, int end) throws IOException {
        Resource node = source.resolveSegments(path);
        if ((node instanceof AbstractResource) && (((AbstractResource) node).getContentAccessor() instanceof CharSource)) {
            return ((CharSource) ((AbstractResource) node).getContentAccessor()).readRange(end, offset, 0, Integer.MAX_VALUE, true);
        }
        throw new IOException();
    }
    /**
     * Falls back to a BufferedReader over the resource's own reader when it has no CharSource
     * accessor.
     */
    public Reader openReader(String[] path) throws IOException {
        Resource node = source.resolveSegments(path);
        if (node instanceof AbstractResource) {
            if (((AbstractResource) node).getContentAccessor() instanceof CharSource) {
                return ((CharSource) ((AbstractResource) node).getContentAccessor()).readAll(true);
            }
            return new BufferedReader(((AbstractResource) node).openReader());
        }
        throw new IOException();
    }
    /**
     * Counterpart of clearCache: it detaches the shared reporter from the resource at path.
     */
    public void deleteResource(String[] path) {
        Resource node = source.resolveSegments(path);
        if ((node != null) && (node instanceof AbstractResource)) source.removeListener((AbstractResource) node, reporter);
    }
    public void setSource(LineWriter handler) {
        this.listeners = handler;
    }
}
