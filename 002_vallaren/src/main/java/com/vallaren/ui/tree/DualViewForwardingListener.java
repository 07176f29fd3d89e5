/*
 * Forwards view events to its DualViewPanel: a refresh calls onFirstPaneSelected and an added item
 * calls onSelectionCleared, each passing only the source index and dropping the item.
 */
package com.vallaren.ui.tree;

final class DualViewForwardingListener implements ViewListener {
private final DualViewPanel owner;
  
  public void onRefresh(int source){
    owner.onFirstPaneSelected(source);
  }

  public void onItemAdded(int source, DocumentView item){
    owner.onSelectionCleared(source);
  }

  /* package */ DualViewForwardingListener(DualViewPanel owner){
    this.owner = owner;
  }
}
