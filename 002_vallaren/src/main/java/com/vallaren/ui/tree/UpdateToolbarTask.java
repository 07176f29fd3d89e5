/*
 * Runs on the event thread. It gets an index from findBlankIndex, adding the controller's
 * OutputBuffer as a model entry when none is found. It stops if that index is already selected, or
 * if the editor is in mode 2 and view 0 already holds an OutputBuffer. Otherwise it switches the
 * editor to mode 2 as needed and sets pane 1 to the index.
 */
package com.vallaren.ui.tree;


final class UpdateToolbarTask implements Runnable
{
    private final DocumentController owner;

    public void run() {
        int selection = DocumentController.getModel(owner).findBlankIndex();
        if (selection == -1)
        {
            // add the output buffer in the event it is not available
            DocumentController.getModel(owner).addEntry(DocumentController.getBusyIndicator(owner));
            // Searched again because adding the entry is expected to make an index available.
            selection = DocumentController.getModel(owner).findBlankIndex();
        }
        if (DocumentController.getModel(owner).getSelectedIndex() == selection)
            return;
        // In mode 2 the mode is kept; in any other mode it is forced to 2 before the pane is set.
        if (DocumentController.getOwner(owner).getEditor().getMode() == 2)
        {
            Object firstDoc = DocumentController.getOwner(owner).getEditor().getView(0).getDocument();
            if (firstDoc instanceof OutputBuffer ||
                DocumentController.getOwner(owner).getEditor().getView(0).getDocument() instanceof OutputBuffer)
                return;
        }
        else
            DocumentController.getOwner(owner).getEditor().setMode(2);

        DocumentController.getOwner(owner).getEditor().setPaneValue(1, selection);
    }

    UpdateToolbarTask(DocumentController owner) {
        this.owner = owner;
    }
}
