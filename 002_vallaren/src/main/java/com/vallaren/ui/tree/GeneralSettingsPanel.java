/*
 * Edits four general options: two numbers shown in NumericDocument-backed text fields and two
 * flags shown as check boxes. loadValues reads an Integer for each field and a Boolean for each
 * box from the application's TypedProperties, which are reached through ProjectLocator. saveValues
 * writes the boxes back every time. Each field is written back only when its text parses as an
 * int. The constructor only builds the layout, so loadValues has to run before the panel shows
 * stored values.
 */
package com.vallaren.ui.tree;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import com.vallaren.color.TypedProperties;
import com.vallaren.scroll.NumericDocument;

/**
 * Represents the general options panel: two numeric fields and two
 * check boxes.
 *
 */
class GeneralSettingsPanel extends JPanel {
	private JCheckBox secondCheck;
	private JTextField firstField;
	private JCheckBox firstCheck;
        private JTextField secondField;
	/**
	 * Used with ProjectLocator.locateProject on each load and save to reach the application's
	 * settings.
	 */
	private ProjectLocator settings;

        /**
         * Package-level hook for the private loadValues.
         */
        static void loadValuesFrom(GeneralSettingsPanel panel){
            panel.loadValues();
        }

        /**
         * Package-level hook for the private saveValues.
         */
        static void saveValuesTo(GeneralSettingsPanel panel){
            panel.saveValues();
        }


        /**
         * Loads the values of the settings from the properties
         *
         * @see #saveValues()
         */
        private void loadValues(){
            TypedProperties properties = ProjectLocator.locateProject( this.settings).getApp().getSettings();
            // The numeric settings must be stored as Integer and the flags as Boolean. Otherwise
            // the casts throw ClassCastException, and a missing value throws NullPointerException.
            String t1 = ((Integer)properties.getValue(decodeString(""))).toString();
            this.firstField.setText(t1);
            String t2 =((Integer)properties.getValue(decodeString(""))).toString();
            this.secondField.setText(t2);
            boolean first = ((Boolean)properties.getValue(decodeString(""))).booleanValue();
            this.firstCheck.setSelected(first);
            boolean second = ((Boolean)properties.getValue(decodeString(""))).booleanValue();
            this.secondCheck.setSelected(second);
        }

        /**
         * Constructs a new <code>GeneralSettingsPanel</code> and places
         * the components in their positions.
         * @param settings The settings this panel represents
         */
        public GeneralSettingsPanel(ProjectLocator settings){

                super();
                this.settings = settings;
                this.settings = settings;
                //set up this panel and its grid
                this.setLayout(new GridBagLayout());
                // Row 0 holds the numeric fields, stretched horizontally only. Row 1 holds the
                // check boxes.
                GridBagConstraints c = new GridBagConstraints();
                c.gridx = 0;
                c.gridy = 0;
                c.weightx = 1;
                c.fill = GridBagConstraints.HORIZONTAL;

                //numeric fields panel
                JPanel panel = new JPanel();
                panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                        decodeString("")));

                // Puts the two label-and-field boxes side by side, with 3 pixels between them.
                panel.setLayout(new GridLayout(1, 2, 3, 0));
                //add first field components
                Box indBox = new Box(BoxLayout.X_AXIS);
                indBox.add(new JLabel(decodeString("")));
                // Sized for 4 columns.
                this.firstField = new JTextField(new NumericDocument(), "", 4);
                // Capping the maximum size at the preferred size stops the horizontal BoxLayout
                // from widening the field to fill the cell.
                this.firstField.setMaximumSize(this.firstField.getPreferredSize());
                this.firstField.setCursor(Cursor.getPredefinedCursor(
                        Cursor.TEXT_CURSOR));
                indBox.add(this.firstField);
                // The glue takes the leftover width, which keeps the label and field packed at the
                // left.
                indBox.add(Box.createHorizontalGlue());
                panel.add(indBox);
                //add second field components
                Box spaceBox = new Box(BoxLayout.X_AXIS);
                spaceBox.add(new JLabel(decodeString("")));
                this.secondField = new JTextField(new NumericDocument(), "", 4);
                this.secondField.setMaximumSize(this.secondField.getPreferredSize());
                this.secondField.setCursor(Cursor.getPredefinedCursor(
                        Cursor.TEXT_CURSOR));
                spaceBox.add(this.secondField);
                spaceBox.add(Box.createHorizontalGlue());
                panel.add(spaceBox);

                //add the fields panel
                this.add(panel, c);
                c.gridy = 1;
                //check boxes panel
                c.weighty = 1;
                c.fill = GridBagConstraints.BOTH;
                panel = new JPanel();
                panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
                panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                        createEtchedBorder(), decodeString("")));
                //first checkbox
                this.firstCheck = new JCheckBox(decodeString(""));
                // Each check box sits in its own horizontal Box with trailing glue, so both line
                // up on the left of the vertical BoxLayout.
                Box checksBox = new Box(BoxLayout.X_AXIS);
                checksBox.add(this.firstCheck);
                checksBox.add(Box.createHorizontalGlue());
                //second checkbox
                this.secondCheck = new JCheckBox(decodeString(""));
                Box checkBox = new Box(BoxLayout.X_AXIS);
                checkBox.add(this.secondCheck);
                checkBox.add(Box.createHorizontalGlue());
                //add components to panel
                panel.add(checksBox);
                panel.add(checkBox);
                this.add(panel, c);

        }

        /**
         * Saves a change or changes in the values to the properties
         *
         * @see #loadValues()
         */
        private void saveValues(){
            TypedProperties properties = ProjectLocator.locateProject(this.settings).getApp().getSettings();
            // The check-box values are always saved, before the numeric fields are parsed.
            boolean t1 = this.firstCheck.isSelected();
            properties.setValue(decodeString(""),
                    new Boolean(t1));
            boolean t2 = this.secondCheck.isSelected();
            properties.setValue(decodeString(""),
                    new Boolean(t2));
            try{
                // Text that does not parse, such as "12a", throws NumberFormatException. The empty
                // catch then skips the write, so the stored value stays as it was.
                int t3 = Integer.parseInt(this.firstField.getText());
                properties.setValue(decodeString(""), new Integer(t3));
            }catch(NumberFormatException e1){}
            try{
                int t4 = Integer.parseInt(this.secondField.getText());
                properties.setValue(decodeString(""), new Integer(t4));
            }catch(NumberFormatException e2){}
        }


        /**
         * Subtracts a cyclically repeated key from each char of the input. Any result of zero or
         * below is raised by 127 before it becomes the output char.
         */
        private static String decodeString(String data){
            char[] array = data.toCharArray();
            char[] key = "".toCharArray();
            int n = array.length;
            int m = key.length;

            for(int i = 0; i< n; i++){
                int y = i% m;

                int x = ((int)array[i])-((int)key[y]);

                if(x <= 0){
                    x += 127;
                }

                array[i] = (char)(x);
            }

            return new String(array);
        }

}
