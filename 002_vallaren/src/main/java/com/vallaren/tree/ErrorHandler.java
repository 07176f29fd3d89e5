/*
 * Callback that receives a failure for a resource, with a message and the exception that caused
 * it.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.Resource;

public interface ErrorHandler {
  public void onError(Resource treeNode, String message,
                      Exception exception);
}
