package com.vallaren.tree;

import com.vallaren.cache2.TreeNode;

public interface ErrorHandler {
  public void onError(TreeNode treeNode, String message,
                      Exception exception);
}
