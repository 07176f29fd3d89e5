/*
 * Action that turns options picked through chooseFile(true) into a new last rule of the settings
 * and applies that rule.
 */
package com.vallaren.ui.dialog;

import com.vallaren.format.RuleSet;
import com.vallaren.format.SearchOptions;

import java.awt.event.ActionEvent;

final class NewPageAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        SearchOptions opt = this.owner.getValueOwner().chooseFile(true);
        // A null choice skips everything, including the first settings save.
        if (opt != null) {
            this.owner.getLicenseManager().saveSettings();
            // The rule is added only if the license manager reports ready and closeAll returns
            // false; the settings were saved just before either way.
            if (this.owner.getLicenseManager().isReady() && !this.owner.getDocumentManager().closeAll(decodeText(""), true)) {
                RuleSet rs = this.owner.getLicenseManager().getSettings().getSettings();
                rs.addRule();
                // With 3 rules, addRule gives 4 and the options go to index 3, the same index then
                // passed to apply before a second save.
                rs.setRule(opt, rs.ruleCount() - 1);
                this.owner.getDialogController().apply(rs.ruleCount() - 1);
                this.owner.getLicenseManager().saveSettings();
            }
        }
    }

    NewPageAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }

    private static String decodeText(String str) {
        char[] chars = str.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int j = i % keyLength;
            int i2 = chars[i] - key[j];
            if (i2 <= 0) {
                i2 += 127;
            }
            chars[i] = (char) i2;
        }
        return new String(chars);
    }
}
