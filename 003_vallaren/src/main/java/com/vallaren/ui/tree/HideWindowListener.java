package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideWindowListener
  implements ActionListener
{
    private final AboutDialog window;

    public void actionPerformed(ActionEvent event)
    {
        this.window.setVisible(false); }

    HideWindowListener(AboutDialog window) {
        this.window = window;
    }
}
