package com.vallaren.editor.view;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.io.Serializable;

/**
 * A ChangeListener whose job is to get the vertical scrollbar values
 * and tell the viewport its first row should change.
 *
 */
class VerticalBarListener implements ChangeListener, Serializable {
    private GridScrollPane scrollPane;
    protected VerticalBarListener(GridScrollPane s) {
        scrollPane = s;
    }
    public void stateChanged(ChangeEvent e) {
        if (scrollPane.getViewport() != null) {
            BoundedRangeModel rangeModel = (BoundedRangeModel)e.getSource();
			scrollPane.getViewport2().setFirstRow(rangeModel.getValue());
        }
    }
}
