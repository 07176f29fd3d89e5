/*
 * Callbacks for an item added at an index and for a refresh that carries a count.
 */
package com.vallaren.ui.tree;

public interface ViewListener
{
   void onItemAdded(int GroupIndex, DocumentView node);
   void onRefresh(int NodeCount);
}
