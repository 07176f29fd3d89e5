package com.vallaren.scroll;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**      This simple listener makes the scroll pane update its
 *      scroll bars whenever a change is reported.
 */
class ScrollRefreshListener
        implements ChangeListener, java.io.Serializable {

    protected ScrollRefreshListener(ScrollPane c) {
        super();
        scrollPane = c;
    }

    public void stateChanged(final ChangeEvent e) {
        scrollPane.updateScrollBars();
    }
    private ScrollPane scrollPane;
}
