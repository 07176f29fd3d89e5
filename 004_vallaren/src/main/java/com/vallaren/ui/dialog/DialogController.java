package com.vallaren.ui.dialog;

public class DialogController {

    private AppContext owner;

    public DialogController(AppContext owner) {
        this.owner = owner;
    }

    public void apply(int index) {
        owner.getSession().getSettings().setSelectedIndex(index);
        owner.getDocumentManager().restoreDocuments();
        owner.getTreeView().applyOptions();
        owner.getSession().getState().save();
        owner.updateTitle();
    }

    public void refresh() {
        owner.getTreeView().updateOptions();
        owner.getDocumentManager().persistLayout();
    }

    public void confirm() {
        ItemEditDialog dialog = new ItemEditDialog(owner);
        if (!dialog.edit(owner.getSession().getSettings().getSelectedRow())) {
            owner.getSession().getState().save();
        }
        dialog.dispose();
    }

    public void fireItemAdded(int index) { apply(index); }

    public void deleteSelected() {
        com.vallaren.format.RuleSet rules = owner.getSession().getSettings().getSettings();
        int index = owner.getSession().getSettings().getSelectedIndex();
        if (rules.ruleCount() > 1 && !owner.getDocumentManager().closeAll(owner.getTitle(), true)) {
            rules.removeRule(index);
            apply(index == 0 ? 0 : index - 1);
        }
    }
}
