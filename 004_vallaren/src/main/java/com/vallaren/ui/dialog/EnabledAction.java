/*
 * Base action whose only job is applying the constructor's enabled flag.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

abstract class EnabledAction extends AbstractAction {
    public EnabledAction(boolean aFlag) {
        setEnabled(aFlag);
    }
}
