package com.vallaren.io.fs;

import com.vallaren.checksum.DictionaryHashtable;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Base class for directories that keep their entries in lazily loaded tables of files and
 * subdirectories, and synchronize those tables with a fresh listing.
 */
abstract class BaseDirectory extends AbstractDirectory {
    protected DictionaryHashtable files;
    protected DictionaryHashtable directories;

    protected void addDirectory(String name) {
    }

    protected void loadEntry(String name) {
    }

    protected void addFile(String name) {
    }

    protected void addArchive(String name) {
    }

    public void createDirectory(String name) throws InvalidPathException, ResourceNotFoundException, IOException {
        throw new InvalidPathException();
    }

    public void createFile(String name) throws InvalidPathException, ResourceNotFoundException, IOException {
        throw new InvalidPathException();
    }

    protected void initEntries() {
        files = new DictionaryHashtable();
        directories = new DictionaryHashtable();
    }

    void invalidate() {
        if (files != null) {
            for (Enumeration e = files.elements(); e.hasMoreElements(); ((AbstractResource) e.nextElement()).invalidate()) {
            }
        }
        if (directories != null) {
            for (Enumeration e = directories.elements(); e.hasMoreElements(); ((AbstractDirectory) e.nextElement()).invalidate()) {
            }
        }
    }

    protected abstract void ensureLoaded();

    public Enumeration listDirectories() {
        ensureLoaded();
        return directories.elements();
    }

    public AbstractDirectory[] getDirectories() {
        ensureLoaded();
        synchronized (this) {
            AbstractDirectory[] results = new AbstractDirectory[directories.size()];
            Enumeration e = directories.elements();
            for (int i = 0; e.hasMoreElements(); results[i++] = (AbstractDirectory) e.nextElement()) ;
            return results;
        }
    }

    public Resource getEntry(String name) {
        ensureLoaded();
        Resource resource = (Resource) directories.get(name);
        if (resource == null) {
            resource = (Resource) files.get(name);
        }
        return resource;
    }

    public AbstractResource[] getFiles() {
        ensureLoaded();
        synchronized (this) {
            AbstractResource[] results = new AbstractResource[files.size()];
            Enumeration e = files.elements();
            for (int i = 0; e.hasMoreElements(); results[i++] = (AbstractResource) e.nextElement()) ;
            return results;
        }
    }

    public Enumeration listFiles() {
        ensureLoaded();
        return files.elements();
    }

    public Resource resolve(String[] pathSegments) {
        ensureLoaded();
        if (pathSegments.length == 0) {
            return this;
        }
        return resolveFrom(pathSegments, 0);
    }

    protected Resource resolveFrom(String[] pathSegments, int segmentIndex) {
        ensureLoaded();
        Resource result = getEntry(pathSegments[segmentIndex]);
        if (segmentIndex == pathSegments.length - 1) {
            return result;
        }
        if (result != null) {
            try {
                AbstractDirectory dir = (AbstractDirectory) result;
                result = dir.resolveFrom(pathSegments, segmentIndex + 1);
            } catch (ClassCastException e) {
                return null;
            }
        }
        return result;
    }

    public boolean isPrefixOf(Resource resource) {
        AbstractDirectory[] ourPath = getAncestors();
        AbstractDirectory[] filePath = resource.getAncestors();
        if (filePath.length < ourPath.length) {
            return false;
        }
        for (int i = 0; i < ourPath.length; i++) {
            if (ourPath[i] != filePath[i]) {
                return false;
            }
        }
        if (filePath.length == ourPath.length) {
            if (resource != this) {
                return false;
            }
        } else if (filePath[ourPath.length] != this) {
            return false;
        }
        return true;
    }

    public boolean isDirectory() {
        return true;
    }

    public boolean isEmpty() {
        ensureLoaded();
        return files.size() == 0 && directories.size() == 0;
    }

    public boolean isReadable() {
        return false;
    }

    protected BaseDirectory(ResourceManager manager, AbstractDirectory parent, String name) {
        super(manager, parent, name);
    }

    protected void synchronizeEntries(DictionaryHashtable entries) {
        for (Enumeration e = directories.keys(); e.hasMoreElements(); ) {
            String s = (String) e.nextElement();
            if (entries.containsValue(s)) {
                entries.remove(s);
                continue;
            }
            Resource entry = getEntry(s);
            entry.invalidate();
            directories.remove(s);
            tree.broadcastState(entry, false);
        }

        for (Enumeration e = files.keys(); e.hasMoreElements(); ) {
            String s = (String) e.nextElement();
            if (entries.containsValue(s)) {
                entries.remove(s);
                continue;
            }
            Resource entry = getEntry(s);
            files.remove(s);
            directories.remove(s);
            entry.invalidate();
            tree.broadcastState(entry, false);
        }

        for (Enumeration e = entries.keys(); e.hasMoreElements(); ) {
            String s = (String) e.nextElement();
            loadEntry(s);
            Resource entry = getEntry(s);
            if (entry != null) {
                tree.broadcastFlag(entry, false);
            }
        }
    }

    protected void synchronizeEntries(DictionaryHashtable entries, DictionaryHashtable files) {
        for (Enumeration e = directories.keys(); e.hasMoreElements(); ) {
            String s = (String) e.nextElement();
            if (entries.containsValue(s)) {
                entries.remove(s);
                continue;
            }
            Resource entry = getEntry(s);
            directories.remove(s);
            entry.invalidate();
            tree.broadcastState(entry, false);
        }
        for (Enumeration e = entries.keys(); e.hasMoreElements(); ) {
            String s = (String) e.nextElement();
            addDirectory(s);
            Resource entry = getEntry(s);
            if (entry != null) {
                tree.broadcastFlag(entry, false);
            }
        }
        for (Enumeration e = this.files.keys(); e.hasMoreElements(); ) {
            String s = (String) e.nextElement();
            if (files.containsValue(s)) {
                files.remove(s);
                continue;
            }
            Resource entry = getEntry(s);
            this.files.remove(s);
            entry.invalidate();
            tree.broadcastState(entry, false);
        }
        for (Enumeration e = files.keys(); e.hasMoreElements(); ) {
            String s = (String) e.nextElement();
            if(tree.getContext().isArchiveName(s)) {
                try {
                    addArchive(s);
                } catch(Exception ex) {
                    addFile(s);
                }
            } else {
                addFile(s);
            }
            Resource entry = getEntry(s);
            if (entry != null) {
                tree.broadcastFlag(entry, false);
            }
        }
    }

    protected void loadChildDirectories() {
        for (Enumeration e = directories.elements(); e.hasMoreElements(); ((AbstractDirectory) e.nextElement()).loadContents(true)) ;
    }
}
