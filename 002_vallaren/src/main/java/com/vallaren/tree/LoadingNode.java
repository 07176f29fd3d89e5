/*
 * Marker object with no state. NodeRenderer draws it with the loading text and loading icon
 * instead of a resource name.
 */
package com.vallaren.tree;

public class LoadingNode {
    public LoadingNode() {
    }

}
