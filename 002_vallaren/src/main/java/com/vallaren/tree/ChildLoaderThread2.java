package com.vallaren.tree;

final class ChildLoaderThread2
    extends Thread {
  private final LazyNode proxy;

  public void run() {
    LazyNode.ensureLoaded(proxy);
  }

  ChildLoaderThread2
      (LazyNode lazyNode1) {
    proxy = lazyNode1;

  }
}
