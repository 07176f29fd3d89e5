package com.vallaren.cache2;

/**
 * Watches one resource: told when its file changed on disk or the resource left the tree.
 */
public interface ResourceListener {
  void onResourceAdded(AbstractResource resource);

  void onResourceRemoved(AbstractResource resource);
}
