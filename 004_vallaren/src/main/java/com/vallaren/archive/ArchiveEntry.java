package com.vallaren.archive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public abstract class ArchiveEntry extends Node {
    public abstract void delete() throws InvalidItemException, IOException;
    synchronized void release() {
        if (available) {
            available=false;
            context.enqueueResource(this);
        }
    }
    public InputStream openStream() throws IOException {
        if (source==null) {
            return openRawStream();
        } else {
            return source.openStream();
        }
    }
    protected abstract InputStream openRawStream() throws IOException;
    public ResourceSource getSource() {return source;}
    public ResourceSource getContent() {return getSource();}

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
    public boolean hasChanged() {return false;}
    public boolean isDirectory() {return false;}
    public boolean isFile() {return true;}
    protected ArchiveEntry(ResourceManager context,Directory parent,String name) {super(context,parent,name);}
    protected boolean available=true;

    private ResourceSource source;

    public int getType() {
        return context.getTypeFilter().typeOf(name);
    }

    public int getTypeCode() {
        return getType();
    }

    public abstract int read(byte[] buffer) throws IOException;

    public void setOnChange(ResourceSource source) {
        setSource(source);
    }

    public void setSource(ResourceSource source) {
        this.source=source;
    }
    public boolean exists() {return isAvailable();}
    public ResourceSource getTextBuffer() {return getSource();}
    public int getFileType() {return getType();}
    public Directory getParentFolder() {return getParent();}
    public String getSimpleName() {return getName();}
    public String getFullPath() {return getPath();}
    public Reader getReader() throws IOException {return openReader();}
    public Writer getWriter() throws IOException {return openWriter();}
    public void markSaved() {hasChanged();}
    public int getMode() {return getType();}
    public int getKind() {return getType();}
    public Directory getNode() {return getParent();}
    public ResourceSource getView() {return getSource();}
}
