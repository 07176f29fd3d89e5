/*
 * A menu item that can be tied to a Swing Action: clicks go to the action as an ActionListener,
 * and a listener on the action's property changes is meant to keep the item's enabled state in
 * step.
 */
package com.vallaren.scroll;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

import java.beans.PropertyChangeListener;

public class ActionMenuItem extends JMenuItem {
  PropertyChangeListener propertyChangeListener;

  /**
   * Subclasses can override this to supply a different listener; bindAction asks for a new one
   * each time an action is bound.
   */
  protected PropertyChangeListener newPropertyChangeListener() {
    return new MenuEnabledListener(this);
  }

  /**
   * The enabled flag is copied at the end so the item matches the action before any property
   * change arrives.
   */
  protected void bindAction(Action action) {
    addActionListener(action);
    action.addPropertyChangeListener(newPropertyChangeListener());
    setEnabled(action.isEnabled());
  }

  public ActionMenuItem(Icon icon) {
    super(icon);
  }

  public ActionMenuItem(String text) {
    super(text);
  }

  public ActionMenuItem(String text, Icon icon) {
    super(text, icon);
  }

  public ActionMenuItem(String text, Action action) {
    this(text);
    bindAction(action);

  }

  public ActionMenuItem(String s, Icon i, Action action) {
    this(s,i);
    bindAction(action);
  }
}
