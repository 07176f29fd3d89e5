package com.vallaren.io.fs;

import com.vallaren.checksum.DictionaryHashtable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Root directory on Windows, listing the available drives as its subdirectories.
 */
public class WindowsRootDirectory extends BaseDirectory {
    protected void addDirectory(String name) {
        if (!name.equals("") && !name.equals("")) {
            directories.put(name, new DiskDirectory(tree, this, name));
        } else {
            directories.put(name, new ReadOnlyDiskDirectory(tree, this, name));
        }
    }

    protected void addFile(String name) {
    }

    void release() {
    }

    public void delete() throws InvalidPathException {
        throw new InvalidPathException();
    }

    void invalidate() {
    }

    public synchronized void ensureLoaded() {
        if (files == null) {
            initEntries();
            String drives[] = listDrives();
            for (int i = 0; i < drives.length; i++) {
                addDirectory(drives[i]);
            }
        }
    }

    public boolean exists() {
        return true;
    }

    /**
     * Lists the drive entries: two fixed entries plus every existing drive from C to Z.
     *
     * @return List of drive names.
     */
    private String[] listDrives() {
        Vector v = new Vector();
        v.addElement("");
        v.addElement("");
        for (char c = 'C'; c <= 'Z'; c++) {
            if ((new java.io.File(c + "")).exists()) {
                v.addElement(c + "");
            }
        }
        String strings[] = new String[v.size()];
        v.copyInto(strings);
        return strings;

    }

    public Resource getEntry(String name) {
        return super.getEntry(name.toUpperCase());
    }

    public long getSize() {
        return 0L;
    }

    public String getName() {
        return unscramble("");
    }

    public boolean isWritable() {
        return true;
    }

    public boolean isArchive() {
        return false;
    }

    WindowsRootDirectory(ResourceManager tree) {
        super(tree, null, "");
    }

    public void open(String name) throws InvalidPathException {
        throw new InvalidPathException();
    }

    public void loadContents(boolean recurse) {
        synchronized (this) {
            if (files == null) {
                ensureLoaded();
                return;
            }

            // fast-synch
            String drives[] = listDrives();

            DictionaryHashtable newDirectories = new DictionaryHashtable();
            for (int i = 0; i < drives.length; i++) {
                newDirectories.put(drives[i], drives[i]);
            }

            synchronizeEntries(newDirectories, files);
        }

        if (recurse) {
            for (Enumeration e = directories.elements(); e.hasMoreElements(); ) {
                AbstractDirectory directory = (AbstractDirectory) e.nextElement();
                if (!(directory instanceof ReadOnlyDiskDirectory)) {
                    directory.loadContents(true);
                }
            }

        }
    }

    private static String unscramble(String s) {
        char chars[] = s.toCharArray();
        char key[] = "".toCharArray();
        int charLength = chars.length;
        int keyLength = key.length;
        for (int i = 0; i < charLength; i++) {
            int keyOffset = i % keyLength;
            int n = chars[i] - key[keyOffset];
            if (n <= 0) {
                n += 127;
            }
            chars[i] = (char) n;
        }
        return new String(chars);
    }
}
