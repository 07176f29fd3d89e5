package com.vallaren.o3.debugger;

import java.io.File;

/**
 * A path with a revision in the debug transport.
 * 
 */
public class RemotePath {
    
    private String name;
    
    private String parentPath;
    
    private String path;
    
    private int revision;
    
    /**
     * Check if two RemotePaths are equal.
     * 
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof RemotePath)) {
            return false;
        }
        RemotePath peer = (RemotePath)o;
        return peer.revision == revision && peer.path.equals(path);
    }
    
    /**
     * Gets the name of the path.
     * 
     */
    public String getName() {
        return name;
    }
    
    /**
     * Gets the revision of the path.
     * 
     */
    public int getRevision() {
        return revision;
    }
    
    /**
     * Get the parent path of the object, with separators replaced by dots.
     * 
     */
    public String getParentPath()
    {
        if (parentPath == null) {
            int index = path.lastIndexOf(File.separatorChar);
            
            if (index == -1) {
                parentPath = "";
            }
            else {
                parentPath = path.substring(0, index).replace(File.separatorChar, '.');
            }
        }
        return parentPath;
    }
    
    /**
     * Gets the path, as a String value.
     * 
     */
    public String getPath() {
        return path;
    }
    
    /**
     * Generate a hashCode from the path and the revision.
     * 
     */
    public int hashCode()
    {
        return path.hashCode()^revision;
    }
    
    /**
     * Create a new RemotePath given the path and revision.
     * 
     */
    public RemotePath(String path, int revision)
    {
        this.path = path;
        this.revision = revision;
        int index = path.lastIndexOf(File.separatorChar);
        
        if (index == -1) {
            name = path;
        }
        else {
            name = path.substring(index+1, path.length());
        }
    }
    
    public String toString()
    {
        return new StringBuffer(path).append(":").append(revision).toString();
    }

}
