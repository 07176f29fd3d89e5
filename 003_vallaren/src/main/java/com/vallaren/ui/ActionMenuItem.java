/*
 * Menu item that can be tied to an Action: the action receives the item's action events, a
 * listener from createPropertyListener is registered on the action, and the action's enabled state
 * is copied once at binding.
 */
package com.vallaren.ui;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

import java.beans.PropertyChangeListener;

public class ActionMenuItem extends JMenuItem{

	/**
	 * Subclasses can override this to supply a different listener; bindAction calls it once per
	 * bound action.
	 */
	protected PropertyChangeListener createPropertyListener() { 
        return new MenuItemEnabler(this); 
    } 
  
    protected void bindAction(Action action){ 
        addActionListener(action); 
        action.addPropertyChangeListener(createPropertyListener()); 
        setEnabled(action.isEnabled()); 
    } 
    
    PropertyChangeListener propertyListener = null;
    
	public ActionMenuItem(Icon icon) {
		super(icon);
	}

	public ActionMenuItem(String text, Icon icon) {
		super(text, icon);
	}

	public ActionMenuItem(String text, Icon icon, Action action){
		this(text, icon);
		bindAction(action);
	}
	
	public ActionMenuItem(String text) {
		super(text);
	}

	public ActionMenuItem(String text, Action action){
		this(text);
		bindAction(action);
	}
}
