/*
 * Change listener that copies the horizontal scroll bar's value into the viewport's first visible
 * column.
 */
package com.vallaren.editor;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.io.Serializable;

public class ScrollBarListener implements ChangeListener, Serializable {
   private final EditorPanel scrollPane;

   protected ScrollBarListener(EditorPanel pane) {
      this.scrollPane = pane;
   }

   /**
    * The value is a column index because syncScrollBars sets the horizontal range in columns;
    * nothing happens while no viewport is installed.
    */
   public void stateChanged(ChangeEvent e) {
      if(this.scrollPane.getViewport() != null) {
         BoundedRangeModel brm = (BoundedRangeModel)e.getSource();
         this.scrollPane.getViewport2().setFirstColumn(brm.getValue());
      }
   }
}
