/*
 * Carries out selection, refresh, edit and delete steps for the owner's rule settings by calling
 * the license manager's settings, the document manager, the tree view and the event log in fixed
 * sequences. deleteSelected finishes by calling apply to select a neighbouring rule.
 */
package com.vallaren.ui.dialog;

public class DialogController {

    private AppContext owner;

    public DialogController(AppContext owner) {
        this.owner = owner;
    }

    /**
     * Sets the selection first, so the documents, tree options, event log arrays and title rebuilt
     * after it all reflect the new index.
     */
    public void apply(int index) {
        owner.getLicenseManager().getSettings().setSelectedIndex(index);
        owner.getDocumentManager().restoreDocuments();
        owner.getTreeView().applyOptions();
        owner.getLicenseManager().getEventLog().refreshArrays();
        owner.updateTitle();
    }

    public void refresh() {
        owner.getTreeView().updateOptions();
        owner.getDocumentManager().persistLayout();
    }

    public void confirm() {
        ItemEditDialog dialog = new ItemEditDialog(owner);
        // The event log is refreshed only when edit returns false; the dialog is disposed either
        // way.
        if (!dialog.edit(owner.getLicenseManager().getSettings().getSelectedRow())) {
            owner.getLicenseManager().getEventLog().refreshArrays();
        }
        dialog.dispose();
    }


    public void deleteSelected() {
        com.vallaren.format.RuleSet rules = owner.getLicenseManager().getSettings().getSettings();
        int index = owner.getLicenseManager().getSettings().getSelectedIndex();
        // Deletion needs at least two rules, so the last rule can never be removed. closeAll is
        // called only when that holds, and the rule is removed only if closeAll returns false.
        if (rules.ruleCount() > 1 && !owner.getDocumentManager().closeAll(owner.getTitle(), true)) {
            rules.removeRule(index);
            // Selects the previous rule; example: deleting index 2 selects 1, and deleting index 0
            // selects the new index 0.
            apply(index == 0 ? 0 : index - 1);
        }
    }
}
