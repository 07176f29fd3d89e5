/*
 * Resource visitor that adds to the shared results vector the path of each visited entry that ends
 * with a fixed suffix. With sizeCheck off, every such path is added. With it on, a counterpart
 * path is built from prefix, the entry path without its first prefixLength and last five
 * characters, and a second suffix. The entry is then added when the factory's tree holds no
 * AbstractResource at that path, or when that resource is no larger than the entry.
 */
package com.vallaren.launch;

/**
 * Collects the paths of visited entries that carry the expected suffix. When checking is enabled,
 * an entry is skipped if its counterpart in the tree has a newer modification time.
 */
final class EntryCollector extends com.vallaren.archive.ResourceDispatcher {

    private final java.lang.String prefix;
    private final java.util.Vector results;
    private final boolean sizeCheck;
    private final int prefixLength;
    private final com.vallaren.launch.CommandFactory source;

    EntryCollector(java.lang.String prefix, java.util.Vector results, boolean sizeCheck, int prefixLength, com.vallaren.launch.CommandFactory source) {
        this.prefix = prefix;
        this.results = results;
        this.sizeCheck = sizeCheck;
        this.prefixLength = prefixLength;
        this.source = source;
    }

    protected void onResource(com.vallaren.io.fs.AbstractResource entry) {
        java.lang.String path = entry.getPath();
        if (path.endsWith(decodeString(""))) {
            if (!sizeCheck) {
                results.addElement(path);
            } else {
                // For example, with prefixLength 4 and a 12-character path, substring(4, 7) keeps
                // characters 4 to 6. A path shorter than prefixLength plus five makes substring
                // throw StringIndexOutOfBoundsException.
                java.lang.String baseName = prefix + path.substring(prefixLength, path.length() - 5);
                java.lang.String target = baseName + decodeString("");
                com.vallaren.io.fs.Resource existing = CommandFactory.getTree(source).resolvePath(target);
                if (existing instanceof com.vallaren.io.fs.AbstractResource) {
                    com.vallaren.io.fs.AbstractResource existingEntry = (com.vallaren.io.fs.AbstractResource) existing;
                    // Equal sizes still count, so the entry is kept.
                    if (existingEntry.getSize() <= entry.getSize()) {
                        results.addElement(path);
                    }
                } else {
                    results.addElement(path);
                }
            }
        }
    }

    /**
     * Subtracts the repeating seed character from each input character, adding 127 whenever the
     * difference is not positive.
     */
    private static java.lang.String decodeString(java.lang.String obfuscated) {
        char[] buf = obfuscated.toCharArray();
        char[] seed = "".toCharArray();
        int bufLen = buf.length;
        int seedLen = seed.length;
        for (int i = 0; i < bufLen; i++) {
            int idx = i % seedLen;
            int delta = buf[i] - seed[idx];
            if (delta <= 0) {
                delta += 127;
            }
            buf[i] = (char) delta;
        }
        return new java.lang.String(buf);
    }
}
