package com.vallaren.cache2;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Background thread of a tree manager: lists scheduled folders again, tells
 * the watchers of removed resources, and checks watched files for changes.
 */
class TreeNotifier extends Thread {
  private final TreeManager owner;
  private Hashtable deepQueue = new Hashtable();
  private Hashtable queue = new Hashtable();
  private Hashtable done = new Hashtable();
  private Vector removed = new Vector();
  private boolean wakeup;

  TreeNotifier(TreeManager owner) {
    this.owner = owner;
    setDaemon(true);
    setPriority(Thread.MIN_PRIORITY);
  }

  synchronized void schedule(AbstractFolder folder, boolean deep) {
    (deep ? deepQueue : queue).put(folder, folder);
    notify();
  }

  synchronized void enqueue(AbstractResource resource) {
    removed.addElement(resource);
    notify();
  }

  synchronized void wakeUp() {
    wakeup = true;
    notify();
  }

  void markDone(AbstractFolder folder) {
    done.put(folder, folder);
  }

  public void run() {
    while (true) {
      Hashtable deep;
      Hashtable normal;
      Vector gone;
      boolean check;
      synchronized (this) {
        while (deepQueue.isEmpty() && queue.isEmpty() && removed.isEmpty() && !wakeup) {
          try {
            wait();
          }
          catch (InterruptedException e) {
          }
        }
        deep = deepQueue;
        normal = queue;
        gone = removed;
        check = wakeup;
        deepQueue = new Hashtable();
        queue = new Hashtable();
        removed = new Vector();
        wakeup = false;
      }
      try {
        refreshAll(deep, true);
        refreshAll(normal, false);
        done.clear();
        for (int i = 0; i < gone.size(); i++) {
          owner.dropWatchers((AbstractResource) gone.elementAt(i));
        }
        if (check) {
          owner.checkWatched();
        }
      }
      catch (RuntimeException e) {
        // the next request starts afresh
      }
    }
  }

  private void refreshAll(Hashtable folders, boolean deep) {
    for (Enumeration e = folders.keys(); e.hasMoreElements(); ) {
      AbstractFolder folder = (AbstractFolder) e.nextElement();
      if (!done.containsKey(folder)) {
        folder.refresh(deep);
      }
    }
  }
}
