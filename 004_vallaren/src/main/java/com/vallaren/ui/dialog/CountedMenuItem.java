/*
 * Styled radio menu item that carries an integer count beside its label, plus a reference to the
 * context menu that created it.
 */
package com.vallaren.ui.dialog;

class CountedMenuItem extends com.vallaren.ui.StyledRadioMenuItem
    {
    public CountedMenuItem(ViewContextMenu owner, int count, String text)
        {
        super(text);
        this.owner = owner;
        this.count = count;
        }
    
    int count;

    private final ViewContextMenu owner;
    }
