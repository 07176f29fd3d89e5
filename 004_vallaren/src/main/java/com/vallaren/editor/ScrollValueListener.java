/*
 * Moves the editor view's first visible line to the vertical scroll model's value whenever that
 * value changes, so scroll positions are counted in lines; nothing happens while getViewport
 * returns null.
 */
package com.vallaren.editor;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.io.Serializable;

public class ScrollValueListener
  implements ChangeListener, Serializable
{
  private final EditorPanel owner;

  public void stateChanged(ChangeEvent event)
  {
    if (this.owner.getViewport() != null)
    {
      BoundedRangeModel model = (BoundedRangeModel)event.getSource();
      this.owner.getViewport2().setFirstLine(model.getValue());
    }
  }

  protected ScrollValueListener(EditorPanel owner) {
    this.owner = owner; } 
}
