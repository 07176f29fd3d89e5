/*
 * Shows the cell's file in the pane that is not active in the dual view, gives that pane focus,
 * and may jump to a line. Nothing happens when the document manager returns -1 for the file.
 */
package com.vallaren.ui.dialog;

import javax.swing.JComponent;

final class FocusTabRunnable implements Runnable
{
    private final AppContext context;
    private final GridCell cell;

    FocusTabRunnable(AppContext context, GridCell cell)
    {
        this.context=context;
        this.cell=cell;
    }

    public void run()
    {
        int row;

        row=context.getDocumentManager().indexOfFile(cell.item);

        if (row!=-1)
        {
            switch (context.getDualView().getMode())
            {
                // Mode 1 is switched to mode 2 before a pane is filled; any other mode is left as
                // it is.
                case 1:
                    context.getDualView().setMode(2);

                    break;
            }

            // With panes 0 and 1, 1 minus the active index picks the other pane: active 0 gives 1,
            // active 1 gives 0.
            int focus=1-context.getDualView().getActiveIndex();

            context.getDualView().setPaneValue(focus, row);

            ((JComponent)context.getDualView().getComponent(focus)).
                requestFocus();

            // cell.index is taken as one-based: 0 or less means no jump, and 5 passes 4 to
            // goToLine.
            if (cell.index>0)
            {
                context.getDocumentManager().goToLine(cell.index-1);
            }
        }
    }
}
