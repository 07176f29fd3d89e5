/*
 * Represents a zip file on disk as a directory, and is the root ResourceAccess that its
 * EntryDirectory, ArchiveFile and NestedZipDirectory descendants read through. The constructor
 * only checks that the file opens as a zip. Entries are scanned lazily by ensureLoaded, guarded by
 * a small state machine so that one thread scans while the others wait. reload compares the file's
 * modification time with the one recorded at load; if it changed, reload drops the maps and
 * returns the node to unloaded so the next access rescans. Delete and rename act on the real file
 * and report changes through the context's dispatch methods.
 */
package com.vallaren.archive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipEntryNode extends MapDirectory implements ResourceAccess {
    private static final boolean debug=false;
    /**
     * Load states: unloaded until first access, loading while one thread scans, and loaded
     * afterwards; reload can set the state back to unloaded.
     */
    private static final int STATE_UNLOADED=0;
    private static final int STATE_LOADING=1;
    private static final int STATE_LOADED=2;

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
            if (context.getTypeFilter().accepts(path[pathIndex])) {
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

    protected void addNestedZip(String name,String entryName) {
        try {
            directories.put(name,new NestedZipDirectory(context,this,name,entryName));
        } catch (ZipException e) {
            addFile(name,entryName);
        } catch (IOException e) {
            addFile(name,entryName);
        }
    }

    /**
     * Rebinds file to whatever getPath returns now.
     */
    void refresh() {
        file=new File(getPath());
    }

    /**
     * Deletes only if the file still exists and the parent allows writing. The parent is then cast
     * to FileDirectory, the child is removed from it, and listeners are notified.
     */
    public void delete() throws InvalidItemException, IOException {
        if (isAvailable()) {
            if (parent!=null && parent.canWrite()) {
                if (file.delete()) {
                    ((FileDirectory)parent).removeChild(name);
                    context.dispatchVisibility(this,true);
                } else {
                    throw new IOException();
                }
            } else {
                throw new InvalidItemException();
            }
        } else {
            throw new IOException();
        }
    }

    void release() {
        super.release();
    }

    private File file;
    private boolean available;
    private int state=STATE_UNLOADED;

    /**
     * The state check runs under the lock, but the scan runs outside it so a slow zip read does
     * not hold the monitor. A thread that finds LOADING waits for the notifyAll sent when the
     * state becomes LOADED. An interrupted wait returns early, possibly before loading has
     * finished.
     */
    protected void ensureLoaded() {
        boolean doReload=false;
        synchronized (this) {
            switch (state) {
                case STATE_UNLOADED: {
                    state=STATE_LOADING;
                    doReload=true;
                    break;
                }
                case STATE_LOADING: {
                    try {
                        wait();
                    } catch (InterruptedException e) {}
                }
            }
        }
        if (doReload) {
            initMaps();
            // Records the file time at load so that reload can later tell whether the file has
            // changed.
            lastModified=file.lastModified();
            if (canRead()) {
                scanZipEntries();
            }
            synchronized (this) {
                state=STATE_LOADED;
                notifyAll();
            }
        }
    }

    /**
     * Checks existence on every call; if the file has vanished, it calls release and reports
     * false.
     */
    public boolean isAvailable() {
        if (available) {
            if (file.exists()) {
                return true;
            } else {
                release();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses ZipFile to list entries and splits names on both slash and backslash, so a\b.txt and
     * a/b.txt both yield the segments a and b.txt. An IOException ends the scan early and keeps
     * the children already added.
     */
    protected void scanZipEntries() {
        ZipFile zip;
        try {
            zip=new ZipFile(file);
            Enumeration zipEnum=zip.entries();
            while (zipEnum.hasMoreElements()) {
                ZipEntry entry=(ZipEntry)zipEnum.nextElement();
                StringTokenizer st=new StringTokenizer(entry.getName(),"/\\");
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
        } catch (IOException e) {
            return;
        }
        try {
            zip.close();
        } catch (IOException e) {}
    }

    /**
     * The ZipFile is not closed here; it is handed to ZipArchive together with the entry stream
     * and the declared size.
     */
    public InputStream openStream(String name) throws IOException {
        ZipFile zipfile=new ZipFile(file);
        ZipEntry entry=zipfile.getEntry(name);
        return new ZipArchive(zipfile,zipfile.getInputStream(entry),entry.getSize());
    }

    private long lastModified;

    public long getLastModified() {
        if (!isAvailable()) return 0L;
        return file.lastModified();
    }

    /**
     * Opens and closes a fresh ZipFile for each query; the local variable shadows the file field.
     */
    public long getEntrySize(String entryName) throws IOException {
        ZipFile file=new ZipFile(this.file);
        long size=file.getEntry(entryName).getSize();
        file.close();
        return size;
    }

    public boolean canRead() {
        return isAvailable() && file.canRead();
    }

    public boolean canWrite() {
        return false;
    }

    /**
     * Trial-opens the file so that a non-zip fails at construction with a ZipException, while a
     * missing or unreadable file raises Resources; available is set only on success.
     */
    protected ZipEntryNode(ResourceManager context, Directory parent, String name) throws Resources, ZipException {
        super(context,parent,name);
        file=new File(getPath());
        if (file.exists() && file.canRead()) {
            try {
                new ZipFile(file).close();
            } catch (IOException e) {
                throw new ZipException();
            }
            available=true;
        } else {
            throw new Resources();
        }
    }

    /**
     * Finds the entry through ZipFile.getEntry, and the finally blocks close both the entry stream
     * and the ZipFile once reading has begun. The loop fills b from index 0 up to the declared
     * size; for example, a 40-byte entry given a 32-byte buffer is rejected before any read.
     */
    public int readInto(String name, byte[] b) throws IOException {
        ZipFile zipfile=new ZipFile(file);
        ZipEntry entry=zipfile.getEntry(name);
        try {
            long length=entry.getSize();
            if (length<0 || length>b.length) {
                throw new IOException();
            }
            InputStream in=zipfile.getInputStream(entry);
            try {
                long pos=0;
                long lastPos=0;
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
        } finally {
            zipfile.close();
        }
    }

    public void rename(String newName) throws InvalidItemException, AlreadyExistsException, IOException {
        if (isAvailable()) {
            if (parent!=null && parent.canWrite()) {
                File newFile=new File(parent.getPath()+File.separator+newName);
                if (newFile.exists()) {
                    throw new AlreadyExistsException();
                }
                // On success the node follows the renamed file. If the new name still passes the
                // type filter, the node stays a zip directory under that name. Otherwise it is
                // removed and released, and the parent re-adds the file as a plain child, so
                // listeners see a different node.
                if (file.renameTo(newFile)) {
                    file=newFile;
                    if (context.getTypeFilter().accepts(newName)) {
                        ((FileDirectory)parent).renameDirectory(name,newName);
                        String oldName=name;
                        name=newName;
                        context.dispatchName(this,oldName);
                    } else {
                        ((FileDirectory)parent).removeChild(name);
                        release();
                        context.dispatchVisibility(this,true);
                        ((FileDirectory)parent).addPlainFile(newName);
                        context.dispatchFlag(((FileDirectory)parent).getChild(newName),true);
                    }
                } else {
                    throw new IOException();
                }
            } else {
                throw new InvalidItemException();
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Returns at once if the node was never loaded, and waits out a load in progress; an
     * interrupted wait still falls through to the check. A changed timestamp discards both maps
     * and resets the state so the next ensureLoaded rescans. If the file is gone instead, the
     * parent's reload is called with false.
     */
    void reload(boolean tryParent) {
        synchronized (this) {
            switch (state) {
                case STATE_UNLOADED: {
                    return;
                }
                case STATE_LOADING: {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            if (canRead() && file.lastModified()!=lastModified) {
                lastModified=file.lastModified();
                context.dispatchVisibility(this,false);
                files=null;
                directories=null;
                state=STATE_UNLOADED;
                context.dispatchFlag(this,false);
            } else if (!isAvailable()) {
                getParent().reload(false);
            }
        }
    }
}
