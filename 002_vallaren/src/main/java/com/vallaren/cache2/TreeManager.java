package com.vallaren.cache2;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Owns the file tree: its root, the archive policy, the tree listeners, the
 * watchers of single resources, and the thread that refreshes folders.
 */
public class TreeManager {
  private AbstractFolder root;
  private boolean rootMode;
  private ArchivePolicy handler;
  private Vector listeners;
  private Hashtable watchers;
  private TreeNotifier notifier;

  public TreeManager() {
    listeners = new Vector();
    watchers = new Hashtable();
    handler = new ArchivePolicy();
    notifier = new TreeNotifier(this);
    root = LocalFolder.createRoot(this);
    rootMode = root instanceof WindowsRootFolder;
    notifier.start();
  }

  public AbstractFolder getRoot() {
    return root;
  }

  public ArchivePolicy getHandler() {
    return handler;
  }

  /** Sets the policy that tells file kinds and archives. */
  public void addListener(ArchivePolicy policy) {
    handler = policy;
  }

  public void addListener(TreeListener listener) {
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
    }
  }

  public void addTreeListener(TreeListener listener) {
    addListener(listener);
  }

  public void removeListener(TreeListener listener) {
    listeners.removeElement(listener);
  }

  /** Watches a resource: the listener hears when its file changes or it leaves the tree. */
  public void addWatcher(AbstractResource resource, ResourceListener listener) {
    synchronized (watchers) {
      Vector v = (Vector) watchers.get(resource);
      if (v == null) {
        resource.hasChanged();   // the current state is the known one
        v = new Vector();
        watchers.put(resource, v);
      }
      if (!v.contains(listener)) {
        v.addElement(listener);
      }
    }
  }

  public void removeWatcher(AbstractResource resource, ResourceListener listener) {
    synchronized (watchers) {
      Vector v = (Vector) watchers.get(resource);
      if (v != null) {
        v.removeElement(listener);
        if (v.isEmpty()) {
          watchers.remove(resource);
        }
      }
    }
  }

  public String joinPath(String[] parts) {
    if (parts.length == 0) {
      return "";
    }
    StringBuffer path = new StringBuffer();
    if (!rootMode) {
      path.append(File.separator);
    }
    path.append(parts[0]);
    for (int i = 1; i < parts.length; i++) {
      path.append(File.separator).append(parts[i]);
    }
    return path.toString();
  }

  public TreeNode getNode(String[] parts) {
    return root.resolvePath(parts);
  }

  /** Resolves a path as given, else its canonical form. */
  public TreeNode findNode(String path) {
    if (path == null || path.length() == 0) {
      return null;
    }
    TreeNode node = getNode(split(path));
    if (node != null) {
      return node;
    }
    try {
      return getNode(split(new File(path).getCanonicalPath()));
    }
    catch (IOException e) {
      return null;
    }
  }

  private static String[] split(String path) {
    StringTokenizer st = new StringTokenizer(path, "/\\");
    String[] parts = new String[st.countTokens()];
    for (int i = 0; i < parts.length; i++) {
      parts[i] = st.nextToken();
    }
    return parts;
  }

  private Vector snapshot() {
    return (Vector) listeners.clone();
  }

  public void fireFileEvent(TreeNode node, boolean local) {
    Vector v = snapshot();
    for (int i = 0; i < v.size(); i++) {
      ((TreeListener) v.elementAt(i)).onFileEvent(node, local);
    }
  }

  public void fireStateEvent(TreeNode node, boolean local) {
    Vector v = snapshot();
    for (int i = 0; i < v.size(); i++) {
      ((TreeListener) v.elementAt(i)).onStateEvent(node, local);
    }
  }

  public void fireNameEvent(TreeNode node, String oldName) {
    Vector v = snapshot();
    for (int i = 0; i < v.size(); i++) {
      ((TreeListener) v.elementAt(i)).onNameEvent(node, oldName);
    }
  }

  /** Has the watched resources checked for changes on disk. */
  public void flush() {
    notifier.wakeUp();
  }

  /** Lists the folder again in the background. */
  public void queueDirectoryFlag(AbstractFolder folder, boolean deep) {
    if (folder != null) {
      notifier.schedule(folder, deep);
    }
  }

  /** The folder has just been listed again. */
  void queueDirectory(AbstractFolder folder) {
    notifier.markDone(folder);
  }

  /** The resource left the tree: its watchers are told and dropped. */
  void queueRemoved(AbstractResource resource) {
    notifier.enqueue(resource);
  }

  void checkWatched() {
    Hashtable copy;
    synchronized (watchers) {
      copy = (Hashtable) watchers.clone();
    }
    for (Enumeration e = copy.keys(); e.hasMoreElements(); ) {
      AbstractResource resource = (AbstractResource) e.nextElement();
      if (resource.hasChanged()) {
        Vector v = (Vector) ((Vector) copy.get(resource)).clone();
        for (int i = 0; i < v.size(); i++) {
          ((ResourceListener) v.elementAt(i)).onResourceAdded(resource);
        }
      }
    }
  }

  void dropWatchers(AbstractResource resource) {
    Vector v;
    synchronized (watchers) {
      v = (Vector) watchers.remove(resource);
    }
    if (v != null) {
      for (int i = 0; i < v.size(); i++) {
        ((ResourceListener) v.elementAt(i)).onResourceRemoved(resource);
      }
    }
  }

  /** Lists the folder again in the background. */
  public void setNodeVisible(AbstractFolder folder, boolean deep) {
    queueDirectoryFlag(folder, deep);
  }

  /** Lists the folder of the node again in the background. */
  public void onFileEvent(TreeNode node, boolean deep) {
    queueDirectoryFlag(node instanceof AbstractFolder ? (AbstractFolder) node : node.getParent(), deep);
  }

  public void addListener(AbstractResource resource, ResourceListener listener) {
    addWatcher(resource, listener);
  }

  public void removeListener(AbstractResource resource, ResourceListener listener) {
    removeWatcher(resource, listener);
  }

  public TreeNode getChild(String path) {
    return findNode(path);
  }

  /** The run menu's name for findNode (ViewMenu: the last run file by its path). */
  public TreeNode getNode(String path) {
    return findNode(path);
  }
}
