/*
 * Swing action base whose constructor only sets the action's initial enabled state.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

abstract class BaseAction extends AbstractAction
{
   public BaseAction(boolean enabled)
   {
      setEnabled(enabled);
   }
}
