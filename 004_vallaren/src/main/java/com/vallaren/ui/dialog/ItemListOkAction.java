/*
 * Applies the item list dialog when OK is pressed. If the selected row differs from the settings'
 * selected index, the license manager must be ready and the document manager's closeAll must not
 * return true. Then the settings take the working copy, the dialog controller applies the new
 * selection, and the settings are saved. If the row is unchanged, the settings take the working
 * copy, the event log refreshes its arrays, and the settings are saved. Both paths then hide the
 * dialog and update the main window title.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ItemListOkAction implements ActionListener
{
    private final ItemListDialog dialog;

    public void actionPerformed(ActionEvent e)
    {
        int selection;

        selection=ItemListDialog.getItemList(dialog).getSelectedIndex();

        if (selection!=ItemListDialog.getMainWindow(dialog).getLicenseManager().
            getSettings().getSelectedIndex())
        {
            // When the manager is not ready, the OK press is ignored and the dialog stays open
            // with its edits.
            if (!ItemListDialog.getMainWindow(dialog).getLicenseManager().isReady())
                return;

            // A true result from closeAll ends the action before any setting is written, so the
            // dialog stays open.
            if (ItemListDialog.getMainWindow(dialog).getDocumentManager().
                closeAll(transform(""),
                true))
            {
                return;
            }

            // Settings are replaced only after the checks above pass, and they are saved before
            // the dialog hides.
            ItemListDialog.getMainWindow(dialog).getLicenseManager().getSettings().
                setSettings(ItemListDialog.getWorkingCopy(dialog));

            ItemListDialog.getMainWindow(dialog).getDialogController().apply(
                selection);

            ItemListDialog.getMainWindow(dialog).getLicenseManager().saveSettings();

            dialog.hide();

            ItemListDialog.getMainWindow(dialog).updateTitle();
        }
        else
        {
            ItemListDialog.getMainWindow(dialog).getLicenseManager().getSettings().
                setSettings(ItemListDialog.getWorkingCopy(dialog));

            ItemListDialog.getMainWindow(dialog).getLicenseManager().getEventLog().refreshArrays();

            ItemListDialog.getMainWindow(dialog).getLicenseManager().saveSettings();

            dialog.hide();

            ItemListDialog.getMainWindow(dialog).updateTitle();
        }
    }

    ItemListOkAction(ItemListDialog dialog)
    {
        this.dialog=dialog;
    }

    // Shifts each character back by the matching key character.
    private static String transform(String s)
    {
        char[] input;
        char[] key;
        int    inCount, keyCount;
        int    value;

        input=s.toCharArray();
        key="".toCharArray();

        inCount=input.length;
        keyCount=key.length;

        for (int index=0;index<inCount;index++)
        {
            int pos;

            // The key repeats along the input: with a three-character key, input index 4 uses key
            // position 1.
            pos=index%keyCount;

            value=(int)input[index]-(int)key[pos];
            // A difference of zero or less wraps up by 127; for example 'a' minus 'b' gives -1,
            // stored as 126.
            if (value<=0)
                value+=127;

            input[index]=(char)value;
        }

        return new String(input);
    }
}
