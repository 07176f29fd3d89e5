/*
 * Handles confirmation in the go-to dialog. The typed number is read as 1-based, passed to the
 * host as a 0-based position, and the dialog hides. Empty, non-numeric or non-positive input makes
 * the toolkit beep and leaves the dialog open.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GoToPageListener
    implements ActionListener
{
    private final InputDialog owner;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        boolean isValid = true;
        if(InputDialog.getInputField(owner).getText().length() != 0)
        {
            int pageNum;
            try
            {
                pageNum = Integer.parseInt(InputDialog.getInputField(owner).getText());
            }
            catch(NumberFormatException e)
            {
                // Non-numeric or out-of-range input is rejected like a non-positive page.
                pageNum = 0;
            }
            if(pageNum > 0)
            {
                // Converts from the 1-based count the user types to a 0-based position, so typing
                // 12 calls moveCaretTo(11).
                InputDialog.getHost(owner).moveCaretTo(pageNum - 1);
                owner.hide();
            } else
            {
                isValid = false;
            }
        } else
        {
            isValid = false;
        }
        // One beep covers both the empty field and a rejected number.
        if(!isValid)
            owner.getToolkit().beep();
    }

    GoToPageListener(InputDialog inputDialog)
    {
        owner = inputDialog;
    }
}
