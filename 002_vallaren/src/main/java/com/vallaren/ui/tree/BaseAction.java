package com.vallaren.ui.tree;

import com.sun.java.swing.AbstractAction;

abstract class BaseAction extends AbstractAction
{
   public BaseAction(boolean enabled)
   {
      setEnabled(enabled);
   }
}
