package com.vallaren.io.fs;

import com.vallaren.checksum.DictionaryHashtable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipException;

/**
 * Abstraction of a local file system (disk) directory.
 */
public class DiskDirectory extends BaseDirectory {
    protected boolean valid;
    protected java.io.File file;
    private static final boolean DEBUG = false;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 3;
    protected int loadState;
    private static final int STATE_UNLOADED = 0;
    private static final int STATE_RELOADING = 2;

    protected void addDirectory(String name) {
        directories.put(name, new DiskDirectory(tree, this, name));
    }

    protected void loadEntry(String name) {
        java.io.File entry = new java.io.File(this.file.getPath() + java.io.File.separator + name);
        if (entry.exists()) {
            if (entry.isDirectory()) {
                addDirectory(name);
            } else if(tree.getContext().isArchiveName(name)) {
                addArchive(name);
            } else {
                addFile(name);
            }
        }
    }

    protected void addFile(String name) {
        files.put(name, new FileResource(tree, this, name));
    }

    protected void addArchive(String name) {
        try {
            directories.put(name, new ZipFileResource(tree, this, name));
        } catch(ZipException ze) {
            addFile(name);
        } catch(InvalidArchiveException iae) {
            addFile(name);
        }
    }

    void renameDirectoryEntry(String oldName, String newName) {
        Resource entry = (Resource) directories.get(oldName);
        if (entry != null) {
            directories.remove(oldName);
            directories.put(newName, entry);
        }
    }

    void renameFileEntry(String oldName, String newName) {
        Resource entry = (Resource) files.get(oldName);
        if (entry != null) {
            files.remove(oldName);
            files.put(newName, entry);
        }
    }

    synchronized void release() {
        file = new java.io.File(getPath());
        Enumeration entries = listDirectories();
        while (entries.hasMoreElements()) {
            ((Resource) entries.nextElement()).release();
        }
        entries = listFiles();
        while (entries.hasMoreElements()) {
            ((Resource) entries.nextElement()).release();
        }
    }

    public synchronized void createDirectory(String name) throws InvalidPathException, ResourceNotFoundException, IOException {
        if (!exists()) {
            throw new IOException();
        }
        if (!isArchive()) {
            throw new InvalidPathException();
        }
        java.io.File dir = new java.io.File(getPath() + java.io.File.separator + name);
        if (dir.exists()) {
            throw new ResourceNotFoundException();
        }
        if (!dir.mkdir()) {
            throw new IOException();
        }
        ensureLoaded();
        loadEntry(name);
        Resource entry = getEntry(name);
        if (entry != null) {
            tree.broadcastFlag(entry, true);
        }
    }

    public synchronized void createFile(String name) throws InvalidPathException, ResourceNotFoundException, IOException {
        if (!exists()) {
            throw new IOException();
        }
        if (!isArchive()) {
            throw new InvalidPathException();
        }
        java.io.File dir = new java.io.File(getPath() + java.io.File.separator + name);
        if (dir.exists()) {
            throw new ResourceNotFoundException();
        }
        (new FileOutputStream(dir)).close();
        ensureLoaded();
        loadEntry(name);
        Resource entry = getEntry(name);
        if (entry != null) {
            tree.broadcastFlag(entry, true);
        }
    }

    static AbstractDirectory createRoot(ResourceManager manager) {
        if (java.io.File.separatorChar == '\\') {
            return new WindowsRootDirectory(manager);
        }
        return new DiskDirectory(manager, null, "");
    }

    public synchronized void delete() throws InvalidPathException, ResourceException, IOException {
        if (!exists()) {
            throw new IOException();
        }
        if (parent == null || !parent.isArchive()) {
            throw new InvalidPathException();
        }
        if (!isEmpty()) {
            throw new ResourceException();
        }
        if (!file.delete()) {
            throw new IOException();
        } else {
            ((DiskDirectory) parent).removeEntry(name);
            tree.broadcastState(this, true);
            return;
        }
    }

    synchronized void invalidate() {
        if (valid) {
            valid = false;
            super.invalidate();
        }
    }


    protected void ensureLoaded() {
        boolean reload = false;
        synchronized (this) {
            switch (loadState) {
                default:
                    break;
                case STATE_UNLOADED:
                    reload = true;
                    loadState = STATE_LOADING;
                    break;
                case STATE_LOADING:
                    try {
                        wait();
                    } catch (InterruptedException e) {}
                    break;
            }
        }
        if (reload) {
            initEntries();
            if (isWritable()) {
                String entries[] = file.list();
                if (entries != null) {
                    for (int i = 0; i < entries.length; i++) {
                        loadEntry(entries[i]);
                    }
                }
            }
            synchronized (this) {
                loadState = STATE_LOADED;
                notifyAll();
            }
        }
    }

    public synchronized boolean exists() {
        if (valid) {
            if (file.exists()) {
                return true;
            }
            invalidate();
        } else {
            return false;
        }
        return false;
    }

    public long getSize() {
        if(!exists()) return 0L;
        return file.lastModified();
    }

    public String getPath() {
        return super.getPath() + java.io.File.separator;
    }

    public boolean isWritable() {
        return exists() && file.canRead();
    }

    public boolean isArchive() {
        return exists() && file.canWrite();
    }

    protected DiskDirectory(ResourceManager manager, AbstractDirectory parent, String name) {
        super(manager, parent, name);
        valid = true;
        loadState = STATE_UNLOADED;
        file = new java.io.File(getPath());
    }

    /**
     * Removes the named entry from this directory and invalidates it.
     */
    void removeEntry(String name) {
        Resource entry = null;
        entry = (Resource) directories.get(name);
        if (directories.containsKey(name)) {
            directories.remove(name);
        } else {
            entry = (Resource) files.get(name);
            if (entry != null) {
                files.remove(name);
            }
        }
        if (entry != null) {
            entry.invalidate();
        }
    }

    public void open(String name) throws InvalidPathException, ResourceNotFoundException, IOException {
        if (!exists()) {
            throw new IOException();
        }
        if (parent != null && parent.isArchive()) {
            java.io.File newFile;
            if (parent.getParent() != null && parent.getParent() instanceof WindowsRootDirectory) {
                newFile = new java.io.File(parent.getPath() + name);
            } else {
                newFile = new java.io.File(parent.getPath() + java.io.File.separator + name);
            }
            if (newFile.exists()) {
                throw new ResourceNotFoundException();
            }
            if (!file.renameTo(newFile)) {
                throw new IOException();
            }
            ((DiskDirectory) parent).renameDirectoryEntry(getName(), name);
            String oldName = this.name;
            this.name = name;
            release();
            tree.broadcastName(this, oldName);
            return;
        } else {
            throw new InvalidPathException();
        }
    }

    void loadContents(boolean recurse) {
        boolean reload = false;

        synchronized (this) {
            switch (loadState) {
                case STATE_UNLOADED:
                    return;
                case STATE_LOADING:
                case STATE_RELOADING:
                    // other thread is loading, wait
                    try {
                        wait();
                    } catch (InterruptedException e) {}
                    break;
                default:
                    break;
            }
            reload = true;
            loadState = STATE_RELOADING;
        }

        if (!valid) {
            synchronized (this) {
                loadState = STATE_LOADED;
                notifyAll();
            }
            return;
        }

        if (reload) {
            DictionaryHashtable newEntries = new DictionaryHashtable();
            if (isWritable()) {
                String entries[] = file.list();
                for (int i = 0; entries != null && i < entries.length; i++) {
                    newEntries.put(entries[i], entries[i]);
                }
            } else {
                if (!exists()) {
                    getParent().loadContents(false);
                    synchronized (this) {
                        loadState = STATE_LOADED;
                        notifyAll();
                    }
                    return;
                }
            }

            synchronizeEntries(newEntries);

            synchronized (this) {
                loadState = STATE_LOADED;
                notifyAll();
            }
        }
        if (recurse) {
            loadChildDirectories();
        }
        tree.notifyChanged(this);
    }
}
