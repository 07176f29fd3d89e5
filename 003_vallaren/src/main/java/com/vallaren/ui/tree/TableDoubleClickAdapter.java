/*
 * On a double click in a ListPanel, finds the token reference at the clicked line and character
 * offset in its HighlightingEditor document. If there is one, the document tabs open its entry
 * together with a CellSelection built from the AppContext and that reference.
 */
package com.vallaren.ui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final
class TableDoubleClickAdapter
    extends MouseAdapter
{
    TableDoubleClickAdapter(AppContext parent, ListPanel owner)
    {
        this.parent = parent;
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent real)
    {
        // Single and triple clicks fall through with no action.
        if(real.getClickCount() == 2)
        {
            int x;
            int y;

            x = real.getX();
            y = real.getY();

            int line;
            int index;

            line = owner.getLineIndexAt(x, y);
            index = owner.getCharOffsetAt(x, y);

            HighlightingEditor document;

            document = (HighlightingEditor) owner.getDocument();

            NodeRef ref;

            ref = document.findTokenAt(index, line);

            // A null reference means no followable token under the pointer, so nothing opens.
            if (ref != null)
            {
                DocumentTabs selector;
                CellSelection selection;

                selector = ListPanel.getController(owner).getDocumentTabs();
                selection = new CellSelection(parent, ref);
                selector.openDocumentThen(ref.entry, selection, false);
            }
        }
    }

    private final AppContext parent;
    private final ListPanel owner;
}
