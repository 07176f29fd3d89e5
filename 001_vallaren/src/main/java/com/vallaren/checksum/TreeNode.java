/*
 * Skip-list node with a key, a value and one forward link per level.
 */
package com.vallaren.checksum;

class TreeNode {
    Object key, value;
    TreeNode children[];

    TreeNode(int level, Object key, Object value) {
        this.children = new TreeNode[level];
        this.key = key;
        this.value = value;
    }
}
