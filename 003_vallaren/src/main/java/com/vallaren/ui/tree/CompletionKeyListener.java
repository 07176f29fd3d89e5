package com.vallaren.ui.tree;

import com.vallaren.util.OpenAddressMap;

import javax.swing.Action;
import javax.swing.KeyStroke;

import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CompletionKeyListener
    extends KeyAdapter
{
    CompletionKeyListener(OverlayHost owner)
    {
        this.owner = owner;
        keyMap = new OpenAddressMap();
    }

    public void clearKeyMap()
    {
        keyMap.clear();
    }

    public void keyTyped(KeyEvent event)
    {
        KeyStroke stroke;

        stroke = KeyStroke.getKeyStrokeForEvent(event);

        ActionListener listener = (Action) keyMap.get(stroke);

        if (listener != null)
        {
            ConsumableActionEvent newEvent;

            newEvent = new ConsumableActionEvent(event.getSource(),
                                                 event.getID(),
                                                 null);

            listener.actionPerformed(newEvent);

            if (newEvent.isConsumed())
            {
                event.consume();
            }
        }
    }

    public void keyPressed(KeyEvent event)
    {
        KeyStroke stroke;

        stroke = KeyStroke.getKeyStrokeForEvent(event);

        ActionListener listener = (Action) keyMap.get(stroke);

        if (listener != null)
        {
            ConsumableActionEvent newEvent;

            newEvent = new ConsumableActionEvent(event.getSource(),
                                                 event.getID(),
                                                 null);

            listener.actionPerformed(newEvent);

            if (newEvent.isConsumed())
            {
                event.consume();
            }
        }
    }

    public void keyReleased(KeyEvent event)
    {
        KeyStroke stroke;

        stroke = KeyStroke.getKeyStrokeForEvent(event);

        ActionListener listener = (Action) keyMap.get(stroke);

        if (listener != null)
        {
            ConsumableActionEvent newEvent;

            newEvent = new ConsumableActionEvent(event.getSource(),
                                                 event.getID(),
                                                 null);

            listener.actionPerformed(newEvent);

            if (newEvent.isConsumed())
            {
                event.consume();
            }
        }
    }

    public void addKeyBinding(KeyStroke stroke, Action action)
    {
        keyMap.put(stroke, action);
    }

    private OpenAddressMap keyMap;
    private final OverlayHost owner;
}
