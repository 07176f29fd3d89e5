package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideAboutDialogListener
  implements ActionListener
{
    private final AboutDialog3 window;

    public void actionPerformed(ActionEvent event)
    {
        this.window.setVisible(false); }

    HideAboutDialogListener(AboutDialog3 window) {
        this.window = window;
    }
}
