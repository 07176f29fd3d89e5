/*
 * Represents a file-like node in the archive tree. Reads go through an optional ResourceSource
 * when one is set, and otherwise fall back to the subclass's raw stream or reader. Writing,
 * sizing, deletion and bulk reads are left to subclasses. A node starts available, and release
 * clears that flag once and hands the node to the context's resource queue.
 */
package com.vallaren.archive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public abstract class ArchiveEntry extends Node {
    public abstract void delete() throws InvalidItemException, IOException;
    /**
     * Synchronized so two callers cannot both see available as true; only the first call enqueues
     * the node, and later calls do nothing.
     */
    synchronized void release() {
        if (available) {
            available=false;
            context.enqueueResource(this);
        }
    }
    /**
     * A source set through setSource takes precedence over the subclass's raw stream; while it is
     * null, openRawStream supplies the data.
     */
    public InputStream openStream() throws IOException {
        if (source==null) {
            return openRawStream();
        } else {
            return source.openStream();
        }
    }
    protected abstract InputStream openRawStream() throws IOException;
    public ResourceSource getSource() {return source;}

    public abstract OutputStream openOutputStream() throws IOException;
    public Reader openReader() throws IOException {
        if (source==null) {
            return openRawReader();
        } else {
            return source.openReader();
        }
    }
    protected abstract Reader openRawReader() throws IOException;
    public abstract long getSize() throws IOException;
    public abstract Writer openWriter() throws IOException;
    public abstract boolean isStreamable();
    public boolean isDirectory() {return false;}
    public boolean isFile() {return true;}
    protected ArchiveEntry(ResourceManager context,Directory parent,String name) {super(context,parent,name);}
    protected boolean available=true;

    private ResourceSource source;

    public int getType() {
        return context.getTypeFilter().typeOf(name);
    }

    public abstract int read(byte[] buffer) throws IOException;

    public void setSource(ResourceSource source) {
        this.source=source;
    }
}
