/*
 * Moves keyboard focus from a TreeBrowserPanel to its data source component when plain Enter is
 * pressed.
 */
package com.vallaren.ui.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final
class EnterFocusKeyListener
    extends KeyAdapter
{
    private final TreeBrowserPanel owner;

    EnterFocusKeyListener(TreeBrowserPanel owner)
    {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent real)
    {
        if(real.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // Enter with any modifier held, such as Shift or Ctrl, is ignored; the event is not
            // consumed in either branch.
            if(real.getModifiers() != 0)
            {
            }
            else
            {
                TreeBrowserPanel.dataSourceOf(owner).requestFocus();
            }
        }
    }
}
