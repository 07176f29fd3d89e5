/*
 * A popup with two check items whose starting states copy the TreeModelPanel's sorted and active
 * flags. One ViewStateListener serves both checks and reaches them and the owner through the
 * static getters here. Both checks are given their starting state before the listener is attached.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ActionMenuItem;
import com.vallaren.scroll.ScreenBoundPopupMenu;
import javax.swing.JCheckBoxMenuItem;

class OptionCheckMenu extends ScreenBoundPopupMenu {
    static JCheckBoxMenuItem getFirstCheck(OptionCheckMenu menu) {
        return menu.firstCheck;
    }

    static TreeModelPanel getOwner(OptionCheckMenu menu) {
        return menu.owner;
    }

    static JCheckBoxMenuItem getSecondCheck(OptionCheckMenu menu) {
        return menu.secondCheck;
    }

    public OptionCheckMenu(TreeModelPanel owner) {
        this.owner = owner;
        firstCheck = new JCheckBoxMenuItem(decode(""));
        // Setting the selection before the listener is added keeps these initial values from
        // reaching the listener.
        firstCheck.setSelected(TreeModelPanel.isSorted(owner));
        secondCheck = new JCheckBoxMenuItem(decode(""));
        secondCheck.setSelected(TreeModelPanel.isActive(owner));

        // A single listener gets the change events of both boxes, so it must tell them apart
        // itself, for example by comparing against getFirstCheck and getSecondCheck.
        ViewStateListener listener = new ViewStateListener(this);

        firstCheck.addChangeListener(listener);
        secondCheck.addChangeListener(listener);

        add(firstCheck);
        add(secondCheck);
    }

    private ActionMenuItem action;
    private TreeModelPanel owner;

    private JCheckBoxMenuItem firstCheck;
    private JCheckBoxMenuItem secondCheck;

    // Reverses the character shift applied with the key string
    private static String decode(String text) {
        int i, j;
        char ac1[] = text.toCharArray();
        char ac2[] = ("").toCharArray();
        for (i = 0, j = 0; i < ac1.length; i++, j = (j + 1) % ac2.length) {
            int k = ac1[i] - ac2[j];
            if (k <= 0)
                k += 127;
            ac1[i] = (char) k;
        }

        return new String(ac1);
    }
}
