package com.vallaren.editor.view;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.io.Serializable;

/**
 * A ChangeListener whose job is to get the horizontal scrollbar values
 * and tell the viewport its first column should change.
 *
 */
class HorizontalBarListener implements ChangeListener, Serializable {
    private GridScrollPane scrollPane;
    protected HorizontalBarListener(GridScrollPane s) {
        scrollPane = s;
    }
    public void stateChanged(ChangeEvent e) {
        if (scrollPane.getViewport() != null) {
            BoundedRangeModel rangeModel = (BoundedRangeModel)e.getSource();
            scrollPane.getViewport2().setFirstColumn(rangeModel.getValue());
        }
    }
}
