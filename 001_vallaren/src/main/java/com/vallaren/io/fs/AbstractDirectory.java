package com.vallaren.io.fs;

import java.io.IOException;
import java.util.Enumeration;

/**
 * An abstract class representing a single directory node in the resource tree.
 */
public abstract class AbstractDirectory extends Resource {
    public abstract void createDirectory(String name) throws InvalidPathException, ResourceNotFoundException, IOException;

    public abstract void createFile(String name) throws InvalidPathException, ResourceNotFoundException, IOException;

    public abstract void delete() throws ResourceException, InvalidPathException, IOException;

    public abstract Enumeration listDirectories();

    public abstract AbstractDirectory[] getDirectories();
    
    public abstract Resource getEntry(String name);

    public abstract AbstractResource[] getFiles();

    public abstract Enumeration listFiles();

    public abstract Resource resolve(String[] pathSegments);

    protected abstract Resource resolveFrom(String[] pathSegments, int fromIndex);

    public abstract boolean isPrefixOf(Resource resource);

    public abstract boolean isEmpty();

    protected AbstractDirectory(ResourceManager manager, AbstractDirectory parentDir, String name) {
        super(manager, parentDir, name);
    }

    abstract void loadContents(boolean recurse);

    /* The names 003's callers use (003 called this class DocumentInfo). */
    public AbstractDirectory getNode() { return this; }
}
