/*
 * Hides the options dialog without calling savePanels, so this path stores no panel edits.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpButtonListener
  implements ActionListener
{
    private final OptionsDialog component;

    public void actionPerformed(ActionEvent event)
    {
        this.component.setVisible(false); }

    HelpButtonListener(OptionsDialog component) {
        this.component = component;
    }
}
