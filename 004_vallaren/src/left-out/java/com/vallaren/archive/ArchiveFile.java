/*
 * Read-only leaf for one entry inside a zip. It keeps the entry's name within the archive and, on
 * each read or size query, walks up the parent chain to the nearest ResourceAccess ancestor and
 * asks that ancestor by name. Writing, renaming and deleting all throw, and availability mirrors
 * the flag that release clears.
 */
package com.vallaren.archive;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public class ArchiveFile extends ArchiveEntry {
    void refresh() {}

    public void delete() throws InvalidItemException {
        throw new InvalidItemException();
    }

    /**
     * Leaves available false whatever it was before; the superclass call enqueues the node only on
     * the first release.
     */
    synchronized void release() {
        super.release();
        available=false;
    }

    public synchronized boolean isAvailable() {
        return available;
    }

    protected InputStream openRawStream() throws IOException {
        return new BufferedInputStream(findAccess().openStream(entryName));
    }

    public long getLastModified() {
        // Reports 0 once released; otherwise it returns the containing archive's time, so every
        // entry shares its archive's timestamp.
        if (!isAvailable()) return 0l;
        return ((Directory)findAccess()).getLastModified();
    }

    public OutputStream openOutputStream() throws IOException {
        throw new ReadOnlyFileException();
    }
    
    protected Reader openRawReader() throws IOException {
        return new BufferedReader(new InputStreamReader(openRawStream()));
    }
    
    public long getSize() throws IOException {
        return findAccess().getEntrySize(entryName);
    }

    public Writer openWriter() throws IOException {
        throw new ReadOnlyFileException();
    }
    
    /**
     * Starts at the direct parent, not at this node, and climbs until an ancestor implements
     * ResourceAccess; reaching the root without finding one is treated as an internal error.
     */
    private ResourceAccess findAccess() {
        Node parent=this.parent;
        while (!(parent instanceof ResourceAccess) && parent!=null) {
            parent=parent.getParent();
        }
        if (parent==null) throw new InternalError(decodeText(""));
        return (ResourceAccess)parent;
    }
    
    public boolean isStreamable() {
        return false;
    }

    public synchronized boolean canRead() {
        return available;
    }
    
    public boolean canWrite() {
        return false;
    }

    private String entryName;

    ArchiveFile(ResourceManager context,Directory parent,String name,String entryName) {
        super(context,parent,name);
        this.entryName=entryName;
    }

    /**
     * Hands the buffer to the archive ancestor, which fills it from index 0 with the entry's bytes
     * and returns their count; with the ancestors in this package, an entry larger than the buffer
     * raises an IOException.
     */
    public int read(byte[] buffer) throws IOException {
        return findAccess().readInto(entryName,buffer);
    }

    public void rename(String newName) throws InvalidItemException {
        throw new InvalidItemException();
    }

    // Shifts each character down by the matching key character, wrapping at 127.
    private static String decodeText(String text) {
        char[] chars=text.toCharArray();
        char[] xor="".toCharArray();
        int length=chars.length;
        int xorlength=xor.length;
        for (int i=0;i<length;i++) {
            int c=(int)xor[i%xorlength];
            int j=(int)chars[i]-c;
            if (j<=0)
                j=127+j;
            chars[i]=(char)j;
        }
        return new String(chars);
    }
}
