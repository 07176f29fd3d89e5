/*
 * Grid change observer that ignores every notification except a close, which calls refresh on the
 * owning TreeModelPanel. Open, entry, span and range events arrive but are dropped, so this
 * adapter brings the tree up to date only when a grid closes.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Block;
import com.vallaren.grid.Catalog;
import com.vallaren.grid.ChangeObserver;
import com.vallaren.grid.Grid;

public class ModelChangeAdapter implements ChangeObserver {
  private TreeModelPanel owner;
  
  public void onOpen(Grid grid){
    // ignore
  }

  public void onEntry(Grid grid, Catalog table, int x, int y){
    // ignore
  }

  public void onRange(Grid grid, int x1, int y1, int x2, int y2){
    // ignore
  }

  public ModelChangeAdapter(TreeModelPanel outer){
    owner = outer;
  }

  public void onSpan(Grid grid, Block span, int dx, int dy){
    // ignore
  }

  public void onRangeRemoved(Grid grid, int x1, int y1, int x2, int y2){
    // ignore
  }

  public void onRangeChanged(Grid grid, int x1, int y1, int x2, int y2){
    // ignore
  }

  public void onClose(Grid grid){
    owner.refresh();
  }
}
