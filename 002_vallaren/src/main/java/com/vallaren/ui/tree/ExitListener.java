/*
 * Ends the whole JVM with status 0 on any action event.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener
{
   public void actionPerformed(ActionEvent event)
   {
      System.exit(0);
   }
}
