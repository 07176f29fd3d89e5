package com.vallaren.tree;

final class LazyNodeLoaderThread
    extends Thread {
  private final LazyNode proxy;

  public void run() {
    LazyNode.ensureLoaded(proxy);
  }

  LazyNodeLoaderThread
      (LazyNode lazyNode1) {
    proxy = lazyNode1;

  }
}
