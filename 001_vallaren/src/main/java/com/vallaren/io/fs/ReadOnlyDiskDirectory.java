package com.vallaren.io.fs;

/**
 * A disk directory that cannot be renamed and always reports itself as existing.
 */
public class ReadOnlyDiskDirectory extends DiskDirectory {
    public synchronized boolean exists() {
        if (file.exists()) {
            return true;
        } else {
            invalidate();
            valid = true;
        }
        return true;
    }

    protected ReadOnlyDiskDirectory(ResourceManager manager, AbstractDirectory parent, String name) {
        super(manager, parent, name);
    }

    public void open(String name) throws InvalidPathException {
        throw new InvalidPathException();
    }
}
