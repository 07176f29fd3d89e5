/*
 * Directory node inside a zip archive, filled eagerly by its archive's scan rather than loaded on
 * demand. Entry names split into segments arrive through addDirectoryPath and addFilePath, which
 * recurse one segment per level and create intermediate EntryDirectory children as needed. A leaf
 * becomes an ArchiveFile, or a NestedZipDirectory when the context's type filter accepts its name.
 * Availability, readability, timestamps and reloads are answered by the nearest ResourceAccess
 * ancestor, and every mutating operation throws.
 */
package com.vallaren.archive;

import com.vallaren.text.NameSet;

import java.io.IOException;
import java.util.zip.ZipException;

public class EntryDirectory extends MapDirectory {
    protected void addDirectory(String name,String entryName) {
        directories.put(name,new EntryDirectory(context,this,name,entryName));
    }

    /**
     * pathIndex is the segment this level handles, and the last segment names a direct child. A
     * directory created earlier with a null path receives its real entry name when the explicit
     * entry arrives later; for example, a/b/c.txt creates a and b implicitly, and a later a/b/
     * entry calls setPath on b.
     */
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

    /**
     * If the nested archive cannot be opened, the ZipException or IOException from its constructor
     * is caught and the entry is kept as a plain file instead.
     */
    protected void addNestedZip(String name,String entryName) {
        try {
            directories.put(name,new NestedZipDirectory(context,this,name,entryName));
        } catch (ZipException e) {
            addFile(name,entryName);
        } catch (IOException e) {
            addFile(name,entryName);
        }
    }

    void refresh() {}

    public void delete() throws InvalidItemException {
        throw new InvalidItemException();
    }

    /**
     * Empty because the children are filled by the enclosing archive's scan, not on access.
     */
    protected void ensureLoaded() {}

    public boolean isAvailable() {
        return ((Directory)findAccess()).isAvailable();
    }


    public long getLastModified() {
        if (!isAvailable()) return 0l;
        return ((Directory)findAccess()).getLastModified();
    }

    /**
     * Climbs from the parent to the nearest ResourceAccess ancestor, which is the archive that
     * holds this entry's bytes and state.
     */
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
    public void rename(String newName) throws InvalidItemException {
        throw new InvalidItemException();
    }

    protected String path;

    void setPath(String entryName) {
        path=entryName;
    }

    void reload(boolean tryParent) {
        ((Directory)findAccess()).reload(tryParent);
    }

    EntryDirectory(ResourceManager context,Directory parent,String name,String path) {
        super(context,parent,name);
        files=new NameSet();
        directories=new NameSet();
        this.path=path;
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
