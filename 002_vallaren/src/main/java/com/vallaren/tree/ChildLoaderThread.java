package com.vallaren.tree;

final class ChildLoaderThread
    extends Thread {
  private final LazyNode proxy;

  public void run() {
    LazyNode.ensureLoaded(proxy);
  }

  ChildLoaderThread
      (LazyNode lazyNode1) {
    proxy = lazyNode1;

  }
}
