package com.vallaren.ui.dialog;

public class DialogController {

    private AppContext owner;

    public DialogController(AppContext owner) {
        this.owner = owner;
    }

    public void apply(int index) {
        owner.getSession().getSelection().selectIndex(index);
        owner.getTabs().rebuild();
        owner.getTree().reset();
        owner.getSession().getState().save();
        owner.refreshView();
    }

    public void refresh() {
        owner.getTree().updateView();
        owner.getTabs().layoutTabs();
    }

    public void confirm() {
        ItemEditDialog dialog = new ItemEditDialog(owner);
        if (!dialog.edit(owner.getSession().getSelection().release())) {
            owner.getSession().getState().save();
        }
        dialog.dispose();
    }
}
