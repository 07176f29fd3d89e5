/*
 * Action listener that cancels and closes the owning application window. It marks the window as
 * cancelled and then hides it, printing a debug line first when debug mode is on.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogAction
    implements ActionListener
{
    private final ApplicationWindow owner;

    public void actionPerformed(ActionEvent actionevent)
    {
        if(ApplicationWindow.isDebug())
            System.out.println(shiftChars(""));
        // The flag is set before hiding, so it already reads true by the time the window
        // disappears.
        ApplicationWindow.setCancelled(owner, true);
        // hide is the older form of setVisible(false); the window is hidden but not disposed.
        owner.hide();
    }

    CloseDialogAction(ApplicationWindow applicationwindow)
    {
        owner = applicationwindow;
    }

    // Subtracts a repeating key from each character, wrapping non-positive results by 127.
    private static String shiftChars(String s)
    {
        char ac[] = s.toCharArray();
        char ac1[] = "".toCharArray();
        int i = ac.length;
        int j = ac1.length;
        for(int k = 0; k < i; k++)
        {
            int l = k % j;
            int c = ac[k] - ac1[l];
            if(c <= 0)
                c += 127;
            ac[k] = (char)c;
        }

        return new String(ac);
    }
}
