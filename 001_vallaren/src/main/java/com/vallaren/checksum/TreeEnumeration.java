/*
 * Walks a skip list's level-0 links from the given node, normally the head, which is itself never
 * returned. Each nextElement moves one link forward and yields that node's key or value, as
 * returnKeys selects. hasMoreElements only checks whether a next link exists.
 */
package com.vallaren.checksum;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class TreeEnumeration implements Enumeration {
    private TreeNode node;
    private boolean returnKeys;

    public boolean hasMoreElements() {
        return node.children[0] == null ? false : true;
    }

    public Object nextElement() {
        if (node.children[0] == null) {
            throw new NoSuchElementException(
                    shiftChars(""));
        }
        node = node.children[0];
        return returnKeys ? node.key : node.value;
    }

    TreeEnumeration(TreeNode node, boolean returnKeys) {
        this.node = node;
        this.returnKeys = returnKeys;
    }

    // subtracts a repeating key from each character, wrapping non-positive results
    private static String shiftChars(String s) {
        final char chars[] = s.toCharArray(), keyChars[] = "".toCharArray();
        for (int i = 0, len = chars.length, keyLen = keyChars.length; i < len; i++) {
            int ch = chars[i] - keyChars[i % keyLen];
            if (ch <= 0)
                ch += 127;
            chars[i] = (char) ch;
        }
        return new String(chars);
    }
}
