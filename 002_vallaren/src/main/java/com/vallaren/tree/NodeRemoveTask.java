/*
 * Runnable that removes one resource from a LazyNode's child list and fires a nodes-removed event
 * for the index it held. When debug is on, it prints the resource path. If the resource is not in
 * the list, nothing changes and no event fires.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.Resource;

final class NodeRemoveTask
    implements Runnable {
  private final LazyTreeModel events;
  private final Resource source;
  private final LazyNode node;
  private final Object[] args;

  public void run() {
    int i = LazyNode.getChildren(node).indexOf(source);

    if (i != -1) {
      if (LazyTreeModel.isDebug()) {
        System.out.println(decode("") + source.getPath());
      }

      // The child is fetched before removeAt so that the event can report the object that was at
      // this index. After the removal it would no longer be in the list.
      Object obj = LazyNode.getChildren(node).get(i);
      LazyNode.getChildren(node).removeAt(i);

      events.fireTreeNodesRemoved(args, new int[] {
                                  i}
                                  , new Object[] {
                                  obj}
      );
    }
  }

  NodeRemoveTask(Resource treeNode, LazyNode lazyNode2,
                 Object[] someArgs, LazyTreeModel lazyTreeModel2) {
    source = treeNode;
    node = lazyNode2;
    args = someArgs;
    events = lazyTreeModel2;

  }

  private static String decode(String s) {
    char ac[] = s.toCharArray();
    char ac1[] = "".toCharArray();
    int k = ac.length;
    int i1 = ac1.length;
    for (int j = 0; j < k; j++) {
      int l = ac[j] - ac1[j % i1];
      ac[j] = (char) (l > 0 ? l : l + 127);
    }

    return new String(ac);
  }
}
