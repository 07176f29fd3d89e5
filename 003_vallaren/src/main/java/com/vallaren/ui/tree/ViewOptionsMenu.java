/*
 * Popup with two check boxes whose initial states are copied from the TreeBrowserPanel's sort and
 * loading flags at construction. One CheckBoxSyncListener shared by both boxes handles their
 * changes. The static accessors give that listener access to the boxes and the panel.
 */
package com.vallaren.ui.tree;

import javax.swing.JCheckBoxMenuItem;

class ViewOptionsMenu extends com.vallaren.ui.AdjustingPopupMenu {
    private com.vallaren.ui.ActionMenuItem unusedItem;
    private JCheckBoxMenuItem secondCheckBox;
    private JCheckBoxMenuItem firstCheckBox;
    private final TreeBrowserPanel settings;

    static JCheckBoxMenuItem getFirstCheckBox(ViewOptionsMenu menu) {
        return menu.firstCheckBox;
    }

    static TreeBrowserPanel getSettings(ViewOptionsMenu menu) {
        return menu.settings;
    }

    static JCheckBoxMenuItem getSecondCheckBox(ViewOptionsMenu menu) {
        return menu.secondCheckBox;
    }

    public ViewOptionsMenu(TreeBrowserPanel settings) {
        this.settings = settings;
        this.firstCheckBox = new JCheckBoxMenuItem(decodeText(""));
        // The panel's state is read once here; the box is not re-read from the panel afterwards.
        this.firstCheckBox.setSelected(TreeBrowserPanel.isSortEnabledOf(settings));
        this.secondCheckBox = new JCheckBoxMenuItem(decodeText(""));
        this.secondCheckBox.setSelected(TreeBrowserPanel.isLoadingOf(settings));
        // One listener instance serves both boxes, so it must tell them apart through the
        // accessors. Swing ChangeListeners fire on any button-model change, such as arming or
        // rollover, not only on selection.
        CheckBoxSyncListener listener = new CheckBoxSyncListener(this);
        this.firstCheckBox.addChangeListener(listener);
        this.secondCheckBox.addChangeListener(listener);
        this.add(this.firstCheckBox);
        this.add(this.secondCheckBox);
    }

    // Subtracts the key from each character, wrapping results that drop to zero or below.
    private static String decodeText(String data) {
        char[] dataChars = data.toCharArray();
        char[] keyChars = "".toCharArray();
        int dataLength = dataChars.length;
        int keyLength = keyChars.length;
        for (int i = 0; i < dataLength; i++) {
            int keyIndex = i % keyLength;
            int decodedChar = dataChars[i] - keyChars[keyIndex];
            if (decodedChar <= 0) {
                decodedChar += 127;
            }
            dataChars[i] = (char) decodedChar;
        }
        return new String(dataChars);
    }
}
