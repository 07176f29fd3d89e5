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

        row=context.getCurrentEditor().findRow(cell.item);

        if (row!=-1)
        {
            switch (context.getSplitPane().getMode())
            {
                case 1:
                    context.getSplitPane().setMode(2);

                    break;
            }

            int focus=1-context.getSplitPane().getActive();

            context.getSplitPane().select(focus, row);

            ((JComponent)context.getSplitPane().getComponent(focus)).
                requestFocus();

            if (cell.index>0)
            {
                context.getCurrentEditor().setIndentWidth(cell.index-1);
            }
        }
    }
}
