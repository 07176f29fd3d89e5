/*
 * Runnable that carries a model, an argument array and an index, and passes them to
 * LazyTreeModel.refreshChildOf when it runs, so that the refresh can be deferred.
 */
package com.vallaren.tree;

final class FireEventTask
    implements Runnable {
  private final LazyTreeModel events;
  private final int index;
  private final Object[] args;

  public void run() {
    LazyTreeModel.refreshChildOf(events, args, index);
  }

  FireEventTask
      (int i, Object[] someArgs, LazyTreeModel lazyTreeModel2) {
    index = i;
    args = someArgs;
    events = lazyTreeModel2;

  }
}
