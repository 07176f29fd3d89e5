/*
 * Keeps a FlatToggleButton3's border in step with its model. The border always shows while the
 * button is selected under the UI class cached in AppContext.cachedClass, and otherwise it follows
 * rollover. The two conditions in stateChanged are exact opposites, so each change event sets the
 * border once.
 */
package com.vallaren.ui.tree;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BorderPaintListener
    implements ChangeListener
{
    private final FlatToggleButton3 owner;

    @Override
    public void stateChanged(ChangeEvent event)
    {
        // The class is loaded once through AppContext.loadClass and stored in cachedClass, and
        // later events reuse it.
        if(owner.getUI() == null || owner.getUI().getClass() != (AppContext.cachedClass != null ? AppContext.cachedClass : (AppContext.cachedClass = AppContext.loadClass(shiftChars("")))) || !owner.getModel().isSelected())
            owner.setBorderPainted(owner.getModel().isRollover());
        if(owner.getUI() != null && owner.getUI().getClass() == (AppContext.cachedClass != null ? AppContext.cachedClass : (AppContext.cachedClass = AppContext.loadClass(shiftChars("")))) && owner.getModel().isSelected())
            owner.setBorderPainted(true);
    }

    BorderPaintListener(FlatToggleButton3 owner)
    {
        this.owner = owner;
    }

    // Reverses the per-character shift applied to encoded string constants.
    private static String shiftChars(String str)
    {
        // Each character has the key character at the same position modulo the key length
        // subtracted from it; a result of zero or less has 127 added.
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
