/*
 * Receives resources from ResourceDispatcher and adds matching paths to the results vector that
 * EntryLister.list reads after collect returns. Paths without the required suffix are skipped.
 * With checkVersion off every matching path is kept. Otherwise a companion path is built and
 * resolved in the lister's store, and the entry is dropped only when that companion is a larger
 * resource.
 */
package com.vallaren.process;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;
import com.vallaren.archive.ResourceDispatcher;

import java.util.Vector;

final class EntryCollector extends ResourceDispatcher {
    private final EntryLister lister;
    private final String prefix;
    /**
     * Shared with the caller and filled in place, in the order the dispatcher visits resources.
     */
    private final Vector results;
    private final boolean checkVersion;
    private final int prefixLength;

    EntryCollector(String prefix, Vector results, boolean checkVersion, int prefixLength, EntryLister lister) {
        this.prefix = prefix;
        this.results = results;
        this.checkVersion = checkVersion;
        this.prefixLength = prefixLength;
        this.lister = lister;
    }

    protected void onResource(AbstractResource resource) {
        String path = resource.getPath();

        if (!path.endsWith(decode(""))) {
            return;
        }

        if (!checkVersion) {
            results.addElement(path);
            return;
        }

        String pre = prefix;
        // The base is prefix plus the path with its first prefixLength characters and last five
        // removed; e.g. prefix "out/", prefixLength 4 and path "src/Main12345" give "out/Main".
        String base = new StringBuffer(String.valueOf(pre)).append(path.substring(prefixLength, path.length() - 5)).toString();
        String candidatePath = new StringBuffer(String.valueOf(base)).append(decode("")).toString();
        Resource node = EntryLister.getStore(lister).resolvePath(candidatePath);

        // A missing companion, or one that is not an AbstractResource, keeps the entry, and equal
        // sizes keep it too.
        if (node instanceof AbstractResource) {
            AbstractResource otherResource = (AbstractResource) node;
            if (otherResource.getSize() > resource.getSize()) return;
        }
        results.addElement(path);
    }

    // Shifts each character back by the matching key character, wrapping below 1 by adding 127.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;
            int value = chars[i] - key[keyIndex];
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}
