/*
 * Makes the consume and isConsumed methods that ActionEvent inherits from AWTEvent public, so
 * listeners that receive this event can mark it handled and check whether it has been.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

class ConsumableActionEvent extends ActionEvent {

    public void consume() {
        super.consume();
    }

    public boolean isConsumed() {
        return super.isConsumed();
    }

    public ConsumableActionEvent(final Object source, final int id, final String command) {
        super(source, id, command);
    }

}
