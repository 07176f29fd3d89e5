package com.vallaren.process;

import com.vallaren.cache2.TreeManager;
import com.vallaren.cache2.TreeNode;

import java.util.Vector;

public class EntryLister {
    private TreeManager store;

    static TreeManager getStore(EntryLister lister) {
        return lister.store;
    }

    public String[] list(String path, String startPrefix, String prefix, boolean checkVersion, boolean recursive) {
        if (!path.startsWith(startPrefix)) return new String[0];
        TreeNode node = store.findNode(path);
        if (node == null) return new String[0];

        Vector results = new Vector();
        int prefixLength = startPrefix.length();
        new EntryCollector(prefix, results, checkVersion, prefixLength, this).visitShallow(node, recursive);
        String[] entries = new String[results.size()];
        results.copyInto(entries);
        return entries;
    }

    public EntryLister(TreeManager store) {
        this.store = store;
    }
}
