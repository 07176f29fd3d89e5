/*
 * Radio menu item that carries an integer index, read back through getIndex, together with the
 * edit menu that created it.
 */
package com.vallaren.ui.dialog;

class IndexedMenuItem extends com.vallaren.ui.StyledRadioMenuItem
    {
    public int getIndex()
        {
        return index;
        }
    
    public IndexedMenuItem(EditMenu2 owner, String displayName, int index)
        {
        super(displayName);
        this.owner = owner;
        this.index = index;
        }
    
    private int index;

    private final EditMenu2 owner;
    }
