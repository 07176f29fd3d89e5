/*
 * Radio button holding an integer value, read through the static getValue accessor, together with
 * the file chooser dialog that owns it.
 */
package com.vallaren.ui.dialog;

class ValueRadioButton extends javax.swing.JRadioButton
    {
    static int getValue(ValueRadioButton instance)
        {
        return instance.value;
        }
    
    public ValueRadioButton(FileChooserDialog owner, String description, int value)
        {
        super(description);
        this.owner = owner;
        this.value = value;
        }
    
    private int value;
    private final FileChooserDialog owner;
    }
