/*
 * Lists resource paths found under a path in a ResourceManager store. list returns an empty array
 * when the path does not start with startPrefix or does not resolve. Otherwise EntryCollector
 * walks the resolved node, optionally recursively, into a Vector, which is then copied into the
 * returned array. getStore lets EntryCollector look up companion paths in the same store.
 */
package com.vallaren.process;

import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;

import java.util.Vector;

public class EntryLister {
    private ResourceManager store;

    static ResourceManager getStore(EntryLister lister) {
        return lister.store;
    }

    public String[] list(String path, String startPrefix, String prefix, boolean checkVersion, boolean recursive) {
        if (!path.startsWith(startPrefix)) return new String[0];
        Resource node = store.resolvePath(path);
        if (node == null) return new String[0];

        Vector results = new Vector();
        // EntryCollector strips this many leading characters from each found path when it builds
        // the companion path.
        int prefixLength = startPrefix.length();
        new EntryCollector(prefix, results, checkVersion, prefixLength, this).collect(node, recursive);
        String[] entries = new String[results.size()];
        results.copyInto(entries);
        return entries;
    }

    public EntryLister(ResourceManager store) {
        this.store = store;
    }
}
