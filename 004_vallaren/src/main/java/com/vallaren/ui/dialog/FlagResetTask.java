/*
 * Runnable that selects the editor's last row and then clears its public done flag; nothing in
 * this class sets the flag to true.
 */
package com.vallaren.ui.dialog;

class FlagResetTask implements Runnable
{
    public boolean done;
    private final RowEditor editor;

    FlagResetTask(RowEditor editor)
    {
        this.editor=editor;
    }

    public void run()
    {
        RowEditor.selectLastRowOf(editor);
        done=false;
    }
}
