package com.vallaren.ui.tree;

import javax.swing.JButton;

/**
 * Button that reports itself as opaque, whatever setOpaque was given.
 */
final class OpaqueButton extends JButton {
    public boolean isOpaque() {
        return true;
    }

    OpaqueButton(final String text) {
        super(text);
    }
}
