/*
 * A JButton that always reports itself opaque, whatever its opaque property says.
 */
package com.vallaren.ui.tree;

import javax.swing.JButton;

final class OpaqueButton extends JButton {
    public boolean isOpaque() {
        return true;
    }

    OpaqueButton(String s) {
        super(s);
    }
}
