package com.vallaren.launch;

import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;

import java.io.File;
import java.util.Vector;

/**
 * Lists the files that a compile of a folder or a pattern takes, through the
 * file tree (see {@link EntryCollector}).
 */
public class CommandFactory {
    private ResourceManager tree;

    static ResourceManager getTree(CommandFactory factory) {
        return factory.tree;
    }

    /**
     * The paths of the files under <code>prefix</code>, which must start with
     * <code>findMe</code>; <code>root</code> is the folder the names are made
     * relative to.
     */
    public String[] listMatches(String prefix, String findMe, String root, boolean sizeCheck, boolean recurse) {
        if (!prefix.startsWith(findMe))
            return new String[0];
        Resource node = tree.resolvePath(prefix);
        if (node == null)
            return new String[0];
        Vector results = new Vector();
        if (!root.endsWith(File.separator))
            root = root + File.separator;
        new EntryCollector(root, results, sizeCheck, findMe.length(), this).collect(node, recurse);
        String[] paths = new String[results.size()];
        results.copyInto(paths);
        return paths;
    }

    public CommandFactory(ResourceManager tree) {
        this.tree = tree;
    }
}
