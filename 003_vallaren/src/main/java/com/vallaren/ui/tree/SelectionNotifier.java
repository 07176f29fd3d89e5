/*
 * Stores the selected state of RunMenu's new item as a Boolean default in the theme root's
 * settings store, under the key that shiftChars returns. The value is written on every item event,
 * whether the item was selected or deselected.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SelectionNotifier
    implements ItemListener
{
    private final RunMenu owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        AppContext.getThemeRoot(RunMenu.getAppContext(owner)).getSettingsStore().setDefault(shiftChars(""), new Boolean(RunMenu.getNewItem(owner).isSelected()));
    }

    SelectionNotifier(RunMenu runMenu)
    {
        owner = runMenu;
    }

    // Reverses the per-character shift applied to encoded string constants.
    private static String shiftChars(String str)
    {
        // Each input character has the key character at index i modulo the key length subtracted
        // from it; a result of zero or less has 127 added.
        char secret[] = (char[])(char[])"".toCharArray();
        char input[] = str.toCharArray();
        int slen = input.length;
        int klen = secret.length;
        for(int i = 0; i < slen; i++)
        {
            int ki = i % klen;
            int s = input[i] - secret[ki];
            if(s <= 0)
                s += 127;
            input[i] = (char)s;
        }

        return new String(input);
    
    }
}
