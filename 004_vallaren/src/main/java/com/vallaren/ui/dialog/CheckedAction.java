/*
 * An enabled-state action on the application context that refreshes everything, asks the document
 * manager to close all documents, and shuts down the license manager when that close call returns
 * false.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class CheckedAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent event) {
        // When the license manager is not ready, nothing is refreshed or closed.
        if (!owner.getLicenseManager().isReady())
            return;

        owner.refreshAll();
        // Order matters: refreshAll runs before closeAll. A true result from closeAll ends the
        // action. A false result first selects the tree host's cursor path and then shuts down the
        // license manager.
        if (!owner.getDocumentManager().closeAll(shiftChars(""), true)) {
            owner.getTreeHost().selectCursorPath();
            owner.getLicenseManager().shutdown();
        }
    }

    CheckedAction(AppContext owner, boolean flag) {
        super(flag);
        this.owner = owner;
    }

    // Decodes a string by subtracting a repeating key from each character.
    private static String shiftChars(String s) {
        char[] a = s.toCharArray();
        char[] b = "".toCharArray();
        for (int i = 0, len = a.length, len2 = b.length; i < len; i++) {
            int c = a[i] - b[i % len2];
            if (c <= 0) {
                c += 127;
            }
            a[i] = (char) c;
        }
        return new String(a);
    }
}
