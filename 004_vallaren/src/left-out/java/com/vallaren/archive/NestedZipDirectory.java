/*
 * Presents a zip stored as an entry of another archive as a browsable directory, and acts as the
 * ResourceAccess for its own entries. The inner zip cannot be opened at random, so every scan,
 * read and size query reopens the outer entry through the nearest ResourceAccess ancestor and
 * streams forward with ZipInputStream until the named entry appears. The constructor scans the
 * entries into the same kind of tree that the other archive nodes build. Child files and
 * directories then call back into openStream, readInto and getEntrySize with their full entry
 * names.
 */
package com.vallaren.archive;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class NestedZipDirectory extends MapDirectory implements ResourceAccess {
    private static final boolean debug=false;

    protected void addDirectory(String name,String entryName) {
        directories.put(name,new EntryDirectory(context,this,name,entryName));
    }

    protected void addDirectoryPath(String[] path,int pathIndex,String entryName) {
        if (pathIndex==path.length-1) {
            if (!directories.contains(path[pathIndex])) {
                addDirectory(path[pathIndex],entryName);
            } else ((EntryDirectory)directories.get(path[pathIndex])).setPath(entryName);
        } else {
            if (!directories.contains(path[pathIndex])) {
                addDirectory(path[pathIndex],null);
            }
            ((EntryDirectory)directories.get(path[pathIndex])).addDirectoryPath(path,pathIndex+1,entryName);
        }
    }

    protected void addFilePath(String[] path,int pathIndex,String entryName) {
        if (pathIndex==path.length-1) {
            // Whether a leaf becomes another nested archive is decided here by a name-suffix test,
            // not by the context's type filter that the other archive nodes use.
            if (path[pathIndex].endsWith(decodeText("")) || path[pathIndex].endsWith(decodeText(""))) {
                addNestedZip(path[pathIndex],entryName);
            } else {
                addFile(path[pathIndex],entryName);
            }
        } else {
            if (!directories.contains(path[pathIndex])) {
                addDirectory(path[pathIndex],null);
            }
            ((EntryDirectory)directories.get(path[pathIndex])).addFilePath(path,pathIndex+1,entryName);
        }
    }

    protected void addFile(String name,String entryName) {
        files.put(name,new ArchiveFile(context,this,name,entryName));
    }

    /**
     * Catches any Exception, not only IO and zip failures, so a bad inner archive is kept as a
     * plain file.
     */
    protected void addNestedZip(String name,String entryName) {
        try {
            directories.put(name,new NestedZipDirectory(context,this,name,entryName));
        } catch (Exception e) {
            addFile(name,entryName);
        }
    }

    String zipPath;
    void refresh() {}

    public void delete() throws InvalidItemException {
        throw new InvalidItemException();
    }

    /**
     * Runs initMaps and a scan only while files is null; the instance lock keeps two concurrent
     * callers from both doing it.
     */
    public synchronized void ensureLoaded() {
        if (files==null) {
            initMaps();
            if (canRead()) {
                scanZipEntries();
            }
        }
    }

    public boolean isAvailable() {
        return ((Directory)findAccess()).isAvailable();
    }

    /**
     * Any exception ends the scan silently and keeps the children that were added before it.
     */
    protected void scanZipEntries() {
        try {
            ZipInputStream zin=new ZipInputStream(findAccess().openStream(zipPath));
            ZipEntry entry;
            while ((entry=zin.getNextEntry())!=null) {
                StringTokenizer st=new StringTokenizer(entry.getName(),"");
                String[] path=new String[st.countTokens()];
                for (int i=0;i<path.length;i++) {
                    path[i]=st.nextToken();
                }
                if (entry.isDirectory()) {
                    addDirectoryPath(path,0,entry.getName());
                } else {
                    addFilePath(path,0,entry.getName());
                }
            }
        } catch (Exception e) {}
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

    /**
     * Consumes the stream forward from its current position, so each lookup needs a freshly opened
     * stream. If the end is reached without a match, the stream is closed before the IOException
     * is thrown.
     */
    private ZipEntry findEntry(ZipInputStream zin,String entryName) throws IOException {
        ZipEntry entry;
        do {
            if ((entry=(ZipEntry)zin.getNextEntry())!=null) {
                if (entry.getName().equals(entryName)) {
                    return entry;
                }
            } else {
                zin.close();
                throw new IOException(decodeText(""));
            }
        } while (true);
    }

    /**
     * The returned stream sits at the entry's data and is bounded to its declared size, and the
     * caller owns closing it. A size of -1, which ZipInputStream reports when the local header
     * does not give it, is rejected with an IOException.
     */
    public InputStream openStream(String name) throws IOException {
        ZipInputStream zin=new ZipInputStream(findAccess().openStream(zipPath));
        ZipEntry entry=findEntry(zin,name);
        final long size=entry.getSize();
        if (size>=0) {
            return new com.vallaren.io.LengthLimitedInputStream(zin,size);
        } else {
            throw new IOException();
        }
    }

    public long getLastModified() {
        if (!isAvailable()) return 0l;
        return ((Directory)findAccess()).getLastModified();
    }

    /**
     * Each query reopens the outer entry and scans forward to the named entry.
     */
    public long getEntrySize(String entryName) throws IOException {
        ZipInputStream zin=new ZipInputStream(findAccess().openStream(zipPath));
        long size=findEntry(zin,entryName).getSize();
        zin.close();
        return size;
    }

    private ResourceAccess findAccess() {
        Node parent=this.parent;
        while (!(parent instanceof ResourceAccess) && parent!=null) {
            parent=parent.getParent();
        }
        if (parent==null) throw new InternalError(decodeText(""));
        return (ResourceAccess)parent;
    }

    public boolean canRead() {
        return ((Directory)findAccess()).canRead();
    }

    public boolean canWrite() {
        return false;
    }

    /**
     * zipPath must be set before the scan because scanZipEntries opens the inner zip through it.
     * scanZipEntries swallows its own errors, so the trailing open is what makes an unreadable
     * entry throw IOException, which addNestedZip in the callers turns into a plain file.
     */
    protected NestedZipDirectory(ResourceManager context,Directory parent,String name,String entryName) throws IOException, ZipException {
        super(context,parent,name);
        zipPath=entryName;
        // Load the nested zip file.
        scanZipEntries();
        // Fails with an IOException if the entry cannot be opened.
        new ZipInputStream(findAccess().openStream(entryName));
    }

    /**
     * Fills b from index 0 with the whole entry and returns its length; an unknown size, or one
     * larger than b, throws before anything is read. The loop is needed because one read may
     * return fewer bytes than requested, for example 1000 bytes arriving as 512 and then 488; an
     * early -1 means the entry is truncated.
     */
    public int readInto(String name,byte[] b) throws IOException {
        ZipInputStream zin=new ZipInputStream(findAccess().openStream(zipPath));
        ZipEntry entry=findEntry(zin,name);
        long length=entry.getSize();
        if (length>=0 && length<=b.length) {
            InputStream in=new com.vallaren.io.LengthLimitedInputStream(zin,length);
            long pos=0;
            long lastPos=0;
            try {
                while (pos!=length) {
                    lastPos=in.read(b,(int)pos,(int)(length-pos));
                    if (lastPos==-1) {
                        throw new IOException();
                    }
                    pos+=lastPos;
                }
            } finally {
                in.close();
            }
            return (int)length;
        } else {
            throw new IOException();
        }
    }

    public void rename(String newName) throws InvalidItemException {
        throw new InvalidItemException();
    }

    /**
     * Passes the reload to the enclosing archive, since this node keeps no timestamp of its own.
     */
    void reload(boolean tryParent) {
        ((Directory)findAccess()).reload(tryParent);
    }
}
