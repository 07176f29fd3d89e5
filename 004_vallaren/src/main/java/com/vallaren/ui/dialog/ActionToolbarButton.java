/*
 * A toolbar button for a ComboEditorPanel that shows a rollover-only bevel border, an optional
 * tooltip and an icon looked up by key in the panel context's icon library. An optional Action can
 * be bound to it.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.ActionButton;
import com.vallaren.ui.BevelBorder;
import javax.swing.Action;
import javax.swing.BorderFactory;

import java.awt.Color;

class ActionToolbarButton extends ActionButton {

    /**
     * s is the tooltip text and s1 is the icon key, resolved through the owner panel's context
     * icon library.
     */
    public ActionToolbarButton(ComboEditorPanel cityeditorpanel, String s, String s1) {
        owner = cityeditorpanel;
        setToolTipText(s);
        setBorderPainted(false);
        setRolloverEnabled(true);
        setRequestFocusEnabled(false);
        setIcon(ComboEditorPanel.getContext(cityeditorpanel).getIconLibrary().getIcon(s1));
        setModel(model);
        // The border is an outer empty inset of 2/1/2/1, then a bevel, then an inner empty padding
        // of 2/3/2/3, so the bevel sits between two gaps.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 1, 2, 1), BorderFactory.createCompoundBorder(new BevelBorder(0, Color.white, Color.darkGray), BorderFactory.createEmptyBorder(2, 3, 2, 3))));
    }

    /**
     * Takes no icon key, so any icon must come from the Action. setAction runs last, after the
     * tooltip and border are set.
     */
    public ActionToolbarButton(ComboEditorPanel cityeditorpanel, String s, Action action) {
        owner = cityeditorpanel;
        setToolTipText(s);
        setBorderPainted(false);
        setRolloverEnabled(true);
        setRequestFocusEnabled(false);
        setModel(model);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 1, 2, 1), BorderFactory.createCompoundBorder(new BevelBorder(0, Color.white, Color.darkGray), BorderFactory.createEmptyBorder(2, 3, 2, 3))));
        setAction(action);
    }

    /**
     * setAction runs after the delegated setup, so Swing's action-property sync applies last and
     * can replace the tooltip and icon set before it.
     */
    public ActionToolbarButton(ComboEditorPanel cityeditorpanel, String s, String s1, Action action) {
        this(cityeditorpanel, s, s1);
        setAction(action);
    }

    private final ComboEditorPanel owner;
}
