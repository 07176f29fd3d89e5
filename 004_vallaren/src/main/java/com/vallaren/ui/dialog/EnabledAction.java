package com.vallaren.ui.dialog;

import com.sun.java.swing.AbstractAction;

abstract class EnabledAction extends AbstractAction {
    public EnabledAction(boolean aFlag) {
        setEnabled(aFlag);
    }
}
