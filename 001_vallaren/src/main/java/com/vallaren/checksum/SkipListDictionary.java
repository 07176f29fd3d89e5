/*
 * Keeps key-value pairs sorted by an OrderComparator in a skip list: a head node with maxLevel
 * forward links, plus nodes that each get a random number of levels. Each lookup descends from the
 * highest level in use, moving right while the next key is smaller and then stepping down, so it
 * ends at the last node before the target. put and remove record that node for each level in the
 * shared update array and then splice links there. Enumerations and firstKey walk level 0, which
 * holds every node in ascending key order.
 */
package com.vallaren.checksum;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Random;

public class SkipListDictionary extends Dictionary {
    private OrderComparator comparator;
    private transient TreeNode head;
    /**
     * Scratch array filled during each put or remove descent and read right after it; because it
     * is shared, those calls must not overlap.
     */
    private transient TreeNode update[];
    private transient Random random;
    /**
     * level is the highest index at which head has a link, 0 when empty; maxLevel caps node
     * height.
     */
    private int level, maxLevel;
    private transient int size;
    private double probability;

    public Enumeration elements() {
        return new TreeEnumeration(head, false);
    }

    public Object get(Object key) throws ClassCastException {
        TreeNode node = head;
        int level = this.level;
        for (;;) {
            for (;; node = node.children[level]) {
                if (node.children[level] == null
                        || comparator.compare(node.children[level].key, key) >= 0)
                    break;
            }
            // Post-decrement: the test sees the current level, so level 0 is searched before the
            // loop exits.
            if (level-- <= 0)
                break;
        }
        // node is now the last node whose key is smaller than the target, or head; its level-0
        // successor is the only place an equal key can be.
        node = node.children[0];
        if (node == null || comparator.compare(node.key, key) != 0)
            return null;
        return node.value;
    }

    // value for key, or the value of the greatest smaller key
    public Object floorValue(Object key) {
        TreeNode node = head;
        int level = this.level;
        for (;;) {
            for (;; node = node.children[level]) {
                if (node.children[level] == null
                        || comparator.compare(node.children[level].key, key) >= 0)
                    break;
            }
            if (level-- <= 0)
                break;
        }
        if (node.children[0] != null
                && comparator.compare(node.children[0].key, key) == 0)
            return node.children[0].value;
        // With keys 10, 20 and 30, a key of 25 stops the descent at 20 and returns its value; a
        // key below 10 leaves node at head, whose value is null.
        return node.value;
    }

    public Object lastKey() {
        TreeNode node = head;
        int level = this.level;
        for (;;) {
            for (;; node = node.children[level]) {
                if (node.children[level] == null
                        || node.children[level].key == null)
                    break;
            }
            if (level-- <= 0)
                break;
        }
        // The walk stops at the last reachable node, so with no entries this returns head's null
        // key.
        return node.key;
    }

    public Object firstKey() {
        return head.children[0] == null ? null : head.children[0].key;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public Enumeration keys() {
        return new TreeEnumeration(head, true);
    }

    public SkipListDictionary(OrderComparator c, double probability, int maxLevel) {
        this.comparator = c;
        this.probability = probability;
        this.maxLevel = maxLevel;
        this.level = 0;
        size = 0;
        random = new Random();
        head = new TreeNode(maxLevel, null, null);
        update = new TreeNode[maxLevel];
    }

    public SkipListDictionary(OrderComparator c) {
        this(c, 0.5, 32);
    }

    public Object put(Object key, Object value) {
        TreeNode node = head;
        Object get = null;
        int level = this.level;
        for (;;) {
            for (;; node = node.children[level]) {
                if (node.children[level] == null
                        || comparator.compare(node.children[level].key, key) >= 0)
                    break;
            }

            update[level] = node;
            if (level-- <= 0)
                break;

        }
        node = node.children[0];
        if (node == null || comparator.compare(node.key, key) != 0) {
            int nodeLevel;
            // With probability 0.5, randomLevel gives level k with chance 1/2^(k+1); levels above
            // the current top start their splice from head.
            if ((nodeLevel = randomLevel()) > this.level) {
                for (int i = this.level + 1; i <= nodeLevel; i++)
                    update[i] = head;
                this.level = nodeLevel;
            }
            // nodeLevel is an index, so the node gets nodeLevel + 1 links, each spliced in right
            // after update[i].
            node = new TreeNode(nodeLevel + 1, key, value);
            for (int i = 0; i <= nodeLevel; i++) {
                node.children[i] = update[i].children[i];
                update[i].children[i] = node;
            }
            size++;
        } else {
            // Existing key: the value is replaced, size is unchanged and the old value returned; a
            // new key returns null.
            get = node.value;
            node.value = value;
        }
        return get;
    }

    private int randomLevel() {
        int i = 0;
        while (random.nextDouble() < probability && i < maxLevel - 1)
            i++;
        return i;
    }

    public Object remove(Object key) {
        TreeNode node = head;
        Object get = null;
        int level = this.level;
        for (;;) {
            for (;; node = node.children[level]) {
                if (node.children[level] == null
                        || comparator.compare(node.children[level].key, key) >= 0)
                    break;
            }
            update[level] = node;
            if (level-- <= 0)
                break;
        }
        node = node.children[0];
        if (node == null || comparator.compare(node.key, key) != 0)
            return get;
        // A node of height h appears only at levels 0 to h - 1, so the first level where update[i]
        // does not point to it ends the unlinking.
        for (int i = 0; i <= this.level; i++) {
            if (update[i].children[i] != node)
                break;
            update[i].children[i] = node.children[i];
        }
        // Drops empty top levels so later descents start at the highest link still in use.
        while (this.level > 0 && head.children[this.level] == null)
            this.level--;
        get = node.value;
        size--;
        return get;
    }

    public int size() {
        return size;
    }

    /**
     * Appends each key and value in ascending key order along level 0 and closes with ')'.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(shiftChars(""));
        TreeNode node = head;
        while (node.children[0] != null) {
            node = node.children[0];
            buffer.append(node.key);
            buffer.append(shiftChars(""));
            buffer.append(node.value);
            if (node.children[0] != null)
                buffer.append("");
        }
        buffer.append(')');
        return buffer.toString();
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
