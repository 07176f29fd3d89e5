/*
 * Resolves a prefix in the resource store and passes the node found to an EntryCollector, which
 * fills a vector that is returned as an array. The store is set once by the constructor and
 * reached by package classes through getStore.
 */
package com.vallaren.launch.jvm;

import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;

import java.io.File;
import java.util.Vector;

public class FileSearcher {
    private ResourceManager store;

    static ResourceManager getStore(FileSearcher searcher) {
        return searcher.store;
    }

    public String[] search(String prefix, String findMe,
            String root, boolean includeSubfolders, boolean caseSensitive) {
        // Both early exits return an empty array, never null, so callers can always read the
        // length.
        if (!prefix.startsWith(findMe))
            return new String[0];
        Resource node = store.resolvePath(prefix);
        if (node == null)
            return new String[0];
        Vector vector = new Vector();
        int length = findMe.length();
        // Makes sure root ends with the separator, so "/music" becomes "/music/" on Unix.
        if (!root.endsWith(File.separator))
            root = new StringBuffer(String.valueOf(root)).append(File.separator)
                    .toString();
        EntryCollector st = new EntryCollector(root, vector,
                includeSubfolders, length, this);
        st.collect(node, caseSensitive);
        String[] result = new String[vector.size()];
        vector.copyInto(result);
        return result;
    }

    public FileSearcher(ResourceManager store) {
        this.store = store;
    }
}
