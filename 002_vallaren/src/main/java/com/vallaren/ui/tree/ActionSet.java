/*
 * Plain holder of seven package-visible TextStyle fields, one for each standard edit command such
 * as undo, copy or paste.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.TextStyle;

class ActionSet
{
    TextStyle undoAction;
    TextStyle redoAction;
    TextStyle cutAction;
    TextStyle copyAction;
    TextStyle pasteAction;
    TextStyle deleteAction;
    TextStyle selectAllAction;

    ActionSet()
    {
    }
}
