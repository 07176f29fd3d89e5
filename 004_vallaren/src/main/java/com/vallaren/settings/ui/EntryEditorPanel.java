/*
 * A Swing panel that lists the rules of a RuleSet and edits the selected one in a form below the
 * list. buildLayout creates every component and addListeners attaches listener objects from the
 * same package; each listener is built with this panel and reaches its state through the static
 * package-private accessors. setEntries installs the rule set and a fresh list model. showEntry
 * copies the selected rule into the form, and writeFieldsToEntry copies the form back, joining and
 * splitting the two path lists on File.pathSeparator. The constructor must run buildLayout before
 * addListeners, and writeFieldsToEntry acts on a rule only after setEntries has filled the list
 * and a row is selected.
 */
package com.vallaren.settings.ui;

/**
 * Panel for editing rules.
 */
public class EntryEditorPanel extends javax.swing.JPanel {
    /** List of rules. */
    private javax.swing.JList entryList;
    /** Add button. */
    private javax.swing.JButton addButton;
    /** Remove button. */
    private javax.swing.JButton removeButton;
    /** Move up button. */
    private javax.swing.JButton upButton;
    /** Move down button. */
    private javax.swing.JButton downButton;

    /** Rule name field. */
    private javax.swing.JTextField nameField;
    /** Rule version field. */
    private javax.swing.JTextField versionField;
    /** Rule notes field. */
    private javax.swing.JTextField notesField;
    /** Rule classpath field. */
    private javax.swing.JTextField classPathField;
    /** Rule sourcepath field. */
    private javax.swing.JTextField sourcePathField;

    /** Rule type combobox. */
    private javax.swing.JComboBox typeCombo;
    /** Rule mode combobox. */
    private javax.swing.JComboBox modeCombo;
    /** Browse button. */
    private javax.swing.JButton browseButton;

    /** Test button. */
    private javax.swing.JButton testButton;
    /** Save button. */
    private javax.swing.JButton saveButton;
    /** Clear button. */
    private javax.swing.JButton clearButton;
    /** Edit button. */
    private javax.swing.JButton editButton;
    /** Copy button. */
    private javax.swing.JButton copyButton;

    /** Rule path field. */
    private javax.swing.JTextField pathField;

    /** Owner of this panel. */
    private com.vallaren.ui.dialog.AppContext owner;
    /** The rule list. */
    private com.vallaren.format.RuleSet entries;

    // Accessors used by the listener classes of this package.

    static void commitChanges(com.vallaren.settings.ui.EntryEditorPanel panel) {
        // Writes the form into whichever rule the list has selected. It does nothing while no row
        // is selected, so a listener may call it at any time, including before setEntries.
        panel.writeFieldsToEntry();
    }

    /**
     * These static accessors take the panel as an argument and hand back the field itself, not a
     * copy, so a listener that changes the returned component changes what this panel shows.
     */
    static javax.swing.JList getEntryList(com.vallaren.settings.ui.EntryEditorPanel panel) {
        return panel.entryList;
    }

    static javax.swing.JTextField getNotesField(com.vallaren.settings.ui.EntryEditorPanel panel) {
        return panel.notesField;
    }

    /**
     * Returns null until setEntries has been called, because the constructor does not set entries.
     */
    static com.vallaren.format.RuleSet getEntries(com.vallaren.settings.ui.EntryEditorPanel panel) {
        return panel.entries;
    }

    /**
     * The AppContext given to the constructor; this class never reassigns it.
     */
    static com.vallaren.ui.dialog.AppContext getOwner(com.vallaren.settings.ui.EntryEditorPanel panel) {
        return panel.owner;
    }

    /**
     * Lets listeners change the enabled state of the remove button, the same state setEntries
     * derives from the item count.
     */
    static javax.swing.JButton getRemoveButton(com.vallaren.settings.ui.EntryEditorPanel panel) {
        return panel.removeButton;
    }

    /**
     * Reloads the whole form from the selected rule. showEntry overwrites all six text fields and
     * both combos, so whatever the fields held before is replaced.
     */
    static void refreshEntry(com.vallaren.settings.ui.EntryEditorPanel panel) {
        panel.showEntry();
    }

    static javax.swing.JTextField getSourcePathField(com.vallaren.settings.ui.EntryEditorPanel panel) {
        return panel.sourcePathField;
    }

    static javax.swing.JTextField getClassPathField(com.vallaren.settings.ui.EntryEditorPanel panel) {
        return panel.classPathField;
    }

    static javax.swing.JTextField getPathField(com.vallaren.settings.ui.EntryEditorPanel panel) {
        return panel.pathField;
    }

    static javax.swing.JTextField getVersionField(com.vallaren.settings.ui.EntryEditorPanel panel) {
        return panel.versionField;
    }

    /**
     * Constructs the panel.
     * @param mainWindow The owner of this panel.
     */
    public EntryEditorPanel(com.vallaren.ui.dialog.AppContext mainWindow) {
        super();
        // Stored first so the owner is in place before any component or listener exists.
        this.owner = mainWindow;
        // buildLayout must run before addListeners, because addListeners dereferences every
        // component field and those stay null until buildLayout creates them. entries is still
        // null after construction, but the new list has an empty default model and so no
        // selection, which makes showEntry and writeFieldsToEntry return early.
        this.buildLayout();
        this.addListeners();
    }

    /**
     * Sets the list of rules in this panel.
     * @param ruleSet A rule set.
     */
    public void setEntries(com.vallaren.format.RuleSet ruleSet) {
        // entries is assigned before the model is built with this panel, so anything the model
        // reads through the panel sees the new rule set rather than the old one or null.
        this.entries = ruleSet;
        this.entryList.setModel(new com.vallaren.settings.ui.EntryListModel(this));
        // Selects the first rule. JList ignores an index past the end of the model, so for an
        // empty rule set the selection stays -1 and showEntry leaves the form as it was.
        this.entryList.setSelectedIndex(0);
        // Remove starts enabled only when the set holds two or more rules: an itemCount of 1 gives
        // false and 3 gives true. A null rule set throws a NullPointerException here at the
        // latest.
        this.removeButton.setEnabled(this.entries.itemCount() > 1);
        // An explicit refresh so the form shows the rule at index 0 right after a new set is
        // installed.
        this.showEntry();
    }

    /**
     * Adds gui listeners.
     */
    private void addListeners() {
        // A single listener instance is registered on all six text field documents. Swing reports
        // setText as a remove followed by an insert, so the setText calls in showEntry also
        // deliver events to this listener.
        com.vallaren.settings.ui.PanelDocumentListener docListener = new com.vallaren.settings.ui.PanelDocumentListener(this);
        this.nameField.getDocument().addDocumentListener(docListener);
        this.pathField.getDocument().addDocumentListener(docListener);
        this.versionField.getDocument().addDocumentListener(docListener);
        this.notesField.getDocument().addDocumentListener(docListener);
        this.classPathField.getDocument().addDocumentListener(docListener);
        this.sourcePathField.getDocument().addDocumentListener(docListener);
        // Each action is constructed with this panel and reaches the list, fields and rule set
        // through the static accessors above.
        this.browseButton.addActionListener(new com.vallaren.settings.ui.OpenEntryDialogAction(this));
        this.addButton.addActionListener(new com.vallaren.settings.ui.RemoveLastEntryAction(this));
        this.upButton.addActionListener(new com.vallaren.settings.ui.AddEntryAction(this));
        this.downButton.addActionListener(new com.vallaren.settings.ui.DuplicateEntryAction(this));
        this.removeButton.addActionListener(new com.vallaren.settings.ui.RemoveEntryAction(this));
        // Item listeners also fire when showEntry calls setSelectedItem with a value that differs
        // from the current selection, not only when the user changes a combo.
        this.typeCombo.addItemListener(new com.vallaren.settings.ui.ItemUpdateListener(this));
        this.modeCombo.addItemListener(new com.vallaren.settings.ui.ItemChangeListener(this));
        // Notified whenever the selection changes, including the setSelectedIndex(0) call in
        // setEntries.
        this.entryList.addListSelectionListener(new com.vallaren.settings.ui.SelectionUpdateListener(this));

        // Actions for the buttons in column 3 of the form grid and for the button in the notes
        // row; the browse button got its action above.
        this.editButton.addActionListener(new com.vallaren.settings.ui.BrowseAppendSecondAction(this));
        this.copyButton.addActionListener(new com.vallaren.settings.ui.BrowseAppendFirstAction(this));
        this.testButton.addActionListener(new com.vallaren.settings.ui.BrowseSetFirstAction(this));
        this.saveButton.addActionListener(new com.vallaren.settings.ui.BrowseSetSecondAction(this));
        this.clearButton.addActionListener(new com.vallaren.settings.ui.FillGeneratedValueAction(this));
    }

    /**
     * Builds the panel user interface.
     */
    private void buildLayout() {
        this.setLayout(new java.awt.GridBagLayout());
        // One constraints object is reused for every add. GridBagLayout copies the constraints at
        // add time, and each add below resets anchor, insets, grid position, weights and fill so
        // no value carries over from the previous add. gridwidth and gridheight are never changed,
        // so every component takes a single cell.
        java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();

        // list pane
        javax.swing.JPanel listPanel = new javax.swing.JPanel();
        listPanel.setLayout(new java.awt.GridBagLayout());
        {
            this.entryList = new javax.swing.JList();
            // The renderer is constructed with this panel.
            this.entryList.setCellRenderer(new com.vallaren.settings.ui.EntryListRenderer(this));
            // Single selection makes getSelectedIndex identify the one rule that the form edits.
            this.entryList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            // The list is passed to the scroll pane class from com.vallaren.ui, which then sits in
            // cell (0,0) of the list pane.
            javax.swing.JComponent scrollPane = new com.vallaren.ui.ScrollPane(this.entryList);
            scrollPane.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

            javax.swing.JPanel buttonPanel = new javax.swing.JPanel();
            buttonPanel.setLayout(new java.awt.GridBagLayout());
            {
                // Button captions come from unscramble, like every other caption, label and combo
                // item in this method.
                this.upButton = new javax.swing.JButton(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                this.addButton = new javax.swing.JButton(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                this.removeButton = new javax.swing.JButton(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                this.downButton = new javax.swing.JButton(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                // The buttons stack in one column: up in row 0, down in row 1, remove in row 2 and
                // add in row 3. Add has a top inset of 10 instead of 0 or 2, which leaves a larger
                // gap above it, and fill HORIZONTAL gives all four the same width.
                constraints.anchor = java.awt.GridBagConstraints.CENTER;
                constraints.insets = new java.awt.Insets(0, 4, 2, 2);
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.weightx = 1.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                buttonPanel.add(this.upButton, constraints);
                constraints.anchor = java.awt.GridBagConstraints.CENTER;
                constraints.insets = new java.awt.Insets(0, 4, 2, 2);
                constraints.gridx = 0;
                constraints.gridy = 1;
                constraints.weightx = 1.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                buttonPanel.add(this.downButton, constraints);
                constraints.anchor = java.awt.GridBagConstraints.CENTER;
                constraints.insets = new java.awt.Insets(2, 4, 2, 2);
                constraints.gridx = 0;
                constraints.gridy = 2;
                constraints.weightx = 1.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                buttonPanel.add(this.removeButton, constraints);
                constraints.anchor = java.awt.GridBagConstraints.CENTER;
                constraints.insets = new java.awt.Insets(10, 4, 2, 2);
                constraints.gridx = 0;
                constraints.gridy = 3;
                constraints.weightx = 1.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                buttonPanel.add(this.addButton, constraints);
            }
            // The scroll pane takes every spare pixel of width and height in the list pane
            // (weights 1, fill BOTH). The button panel in column 1 has weightx 0 and fill NONE, so
            // it keeps its preferred size and is anchored at the top.
            constraints.anchor = java.awt.GridBagConstraints.CENTER;
            constraints.insets = new java.awt.Insets(0, 0, 0, 0);
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.fill = java.awt.GridBagConstraints.BOTH;
            listPanel.add(scrollPane, constraints);
            constraints.anchor = java.awt.GridBagConstraints.NORTH;
            constraints.insets = new java.awt.Insets(0, 0, 0, 0);
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.weightx = 0.0;
            constraints.weighty = 1.0;
            constraints.fill = java.awt.GridBagConstraints.NONE;
            listPanel.add(buttonPanel, constraints);
        }
        // The list pane is row 0 of this panel with weighty 1, and the form in row 1 has weighty
        // 0, so extra height goes only to the list while the form keeps its preferred height.
        constraints.anchor = java.awt.GridBagConstraints.CENTER;
        constraints.insets = new java.awt.Insets(0, 0, 0, 0);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = java.awt.GridBagConstraints.BOTH;
        this.add(listPanel, constraints);

        // form pane
        javax.swing.JPanel formPanel = new javax.swing.JPanel();
        formPanel.setLayout(new java.awt.GridBagLayout());
        {
            // The form pane has an etched border with a title taken from unscramble.
            formPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), com.vallaren.settings.ui.EntryEditorPanel.unscramble("")));
            javax.swing.JPanel fieldsPanel = new javax.swing.JPanel();
            fieldsPanel.setLayout(new java.awt.GridBagLayout());
            {
                this.nameField = new javax.swing.JTextField();
                // Twenty columns set the name field's preferred width. It shares grid column 2
                // with the other text fields, so this width is the smallest preferred width of
                // that column.
                this.nameField.setColumns(20);
                this.pathField = new javax.swing.JTextField();
                this.versionField = new javax.swing.JTextField();
                this.notesField = new javax.swing.JTextField();
                this.classPathField = new javax.swing.JTextField();
                this.sourcePathField = new javax.swing.JTextField();
                // Each text field gets the text cursor explicitly.
                this.nameField.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR));
                this.pathField.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR));
                this.versionField.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR));
                this.notesField.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR));
                this.classPathField.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR));
                this.sourcePathField.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR));
                this.testButton = new javax.swing.JButton(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                this.saveButton = new javax.swing.JButton(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                this.clearButton = new javax.swing.JButton(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                this.copyButton = new javax.swing.JButton(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                this.editButton = new javax.swing.JButton(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                javax.swing.JLabel nameLabel = new javax.swing.JLabel(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                javax.swing.JLabel typeLabel = new javax.swing.JLabel(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                javax.swing.JLabel modeLabel = new javax.swing.JLabel(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                javax.swing.JLabel notesLabel = new javax.swing.JLabel(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                javax.swing.JLabel classPathLabel = new javax.swing.JLabel(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                javax.swing.JLabel sourcePathLabel = new javax.swing.JLabel(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                // Each combo is built with three items. showEntry selects and writeFieldsToEntry
                // compares these items with equals, so the labels used there must equal these
                // items for a rule's value to show and to be written back.
                this.typeCombo = new javax.swing.JComboBox(new java.lang.String[] { com.vallaren.settings.ui.EntryEditorPanel.unscramble(""), com.vallaren.settings.ui.EntryEditorPanel.unscramble(""), com.vallaren.settings.ui.EntryEditorPanel.unscramble("") });
                this.modeCombo = new javax.swing.JComboBox(new java.lang.String[] { com.vallaren.settings.ui.EntryEditorPanel.unscramble(""), com.vallaren.settings.ui.EntryEditorPanel.unscramble(""), com.vallaren.settings.ui.EntryEditorPanel.unscramble("") });
                this.browseButton = new javax.swing.JButton(com.vallaren.settings.ui.EntryEditorPanel.unscramble(""));
                // Form grid: column 0 holds the labels, column 1 the two combos, column 2 the text
                // fields (weightx 1, so they take all extra width) and column 3 the buttons. Rows:
                // 0 name; 1 source path with edit; 2 class path with copy; 3 type combo with path
                // field and test; 4 mode combo with version field and save; 5 notes with clear.
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.VERTICAL;
                fieldsPanel.add(nameLabel, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 2;
                constraints.gridy = 0;
                constraints.weightx = 1.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.nameField, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 0;
                constraints.gridy = 1;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.VERTICAL;
                fieldsPanel.add(sourcePathLabel, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 2;
                constraints.gridy = 1;
                constraints.weightx = 1.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.sourcePathField, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 3;
                constraints.gridy = 1;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.editButton, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 0;
                constraints.gridy = 2;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.VERTICAL;
                fieldsPanel.add(classPathLabel, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 2;
                constraints.gridy = 2;
                constraints.weightx = 1.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.classPathField, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 3;
                constraints.gridy = 2;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.copyButton, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 0;
                constraints.gridy = 3;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                // Unlike the other labels, the type label uses fill BOTH, so it stretches across
                // its cell.
                fieldsPanel.add(typeLabel, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 1;
                constraints.gridy = 3;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.typeCombo, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 2;
                constraints.gridy = 3;
                constraints.weightx = 1.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.pathField, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 3;
                constraints.gridy = 3;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.testButton, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 0;
                constraints.gridy = 4;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.VERTICAL;
                fieldsPanel.add(modeLabel, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 1;
                constraints.gridy = 4;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.modeCombo, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 2;
                constraints.gridy = 4;
                constraints.weightx = 1.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.versionField, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 3;
                constraints.gridy = 4;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.saveButton, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 0;
                constraints.gridy = 5;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.VERTICAL;
                fieldsPanel.add(notesLabel, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 2;
                constraints.gridy = 5;
                constraints.weightx = 1.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.notesField, constraints);
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(2, 2, 2, 2);
                constraints.gridx = 3;
                constraints.gridy = 5;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.BOTH;
                fieldsPanel.add(this.clearButton, constraints);
                // Browse goes to row 7. Row 6 has no components and so takes no height, and the
                // visible gap above browse comes from its top inset of 10.
                constraints.anchor = java.awt.GridBagConstraints.WEST;
                constraints.insets = new java.awt.Insets(10, 0, 0, 0);
                constraints.gridx = 0;
                constraints.gridy = 7;
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = java.awt.GridBagConstraints.VERTICAL;
                fieldsPanel.add(this.browseButton, constraints);
            }
            // The fields panel fills the form horizontally and is anchored at the top of the
            // titled border.
            constraints.anchor = java.awt.GridBagConstraints.NORTH;
            constraints.insets = new java.awt.Insets(0, 0, 0, 0);
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            formPanel.add(fieldsPanel, constraints);
        }
        // The form is row 1 of this panel, directly below the list pane.
        constraints.anchor = java.awt.GridBagConstraints.NORTH;
        constraints.insets = new java.awt.Insets(0, 0, 0, 0);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = java.awt.GridBagConstraints.BOTH;
        this.add(formPanel, constraints);
    }

    /**
     * Updates the form with contents of the selected rule.
     */
    private void showEntry() {
        // The index is -1 when the list is empty or nothing is selected, and the form then keeps
        // its previous contents.
        int sel = this.entryList.getSelectedIndex();
        if (sel == -1) {
            return;
        }
        // The fields map one to one: pattern to nameField, title to pathField, separatorText to
        // versionField and header to notesField. writeFieldsToEntry writes them back in the same
        // pairing.
        java.lang.String name = this.entries.getItem(sel).pattern;
        java.lang.String pane = this.entries.getItem(sel).title;
        java.lang.String version = this.entries.getItem(sel).separatorText;
        java.lang.String notes = this.entries.getItem(sel).header;

        // Joins includeGlobs with File.pathSeparator and then drops the trailing separator. For
        // {"a","b"} with ":" the loop builds "a:b:", which the trim reduces to "a:b". An empty
        // array leaves "", which the endsWith check skips. Removing a single character is enough
        // because pathSeparator is a one-character string on the standard platforms.
        java.lang.String path = "";
        for (int offset = 0; offset < this.entries.getItem(sel).includeGlobs.length; offset += 1) {
            path = new java.lang.StringBuffer(path).append(this.entries.getItem(sel).includeGlobs[offset])
                .append(java.io.File.pathSeparator).toString();
        }
        if (path.endsWith(java.io.File.pathSeparator)) {
            path = path.substring(0, path.length() - 1);
        }

        // The same join and trim for excludeGlobs, whose text goes into the source path field.
        java.lang.String sources = "";
        for (int offset = 0; offset < this.entries.getItem(sel).excludeGlobs.length; offset += 1) {
            sources = new java.lang.StringBuffer(sources).append(this.entries.getItem(sel).excludeGlobs[offset])
                .append(java.io.File.pathSeparator).toString();
        }
        if (sources.endsWith(java.io.File.pathSeparator)) {
            sources = sources.substring(0, sources.length() - 1);
        }

        // type keeps this first label when columns is outside 0 to 3; the switch replaces it for
        // each of the values 0, 1, 2 and 3.
        java.lang.String type = com.vallaren.settings.ui.EntryEditorPanel.unscramble("");
        switch (this.entries.getItem(sel).columns) {
        case 0:
            type = com.vallaren.settings.ui.EntryEditorPanel.unscramble("");
            break;
        case 1:
            type = com.vallaren.settings.ui.EntryEditorPanel.unscramble("");
            break;
        case 2:
            type = com.vallaren.settings.ui.EntryEditorPanel.unscramble("");
            break;
        case 3:
            type = com.vallaren.settings.ui.EntryEditorPanel.unscramble("");
            break;
        default:
            break;
        }

        // mode likewise keeps this first label unless indent is 0, 1 or 2.
        java.lang.String mode = com.vallaren.settings.ui.EntryEditorPanel.unscramble("");
        switch (this.entries.getItem(sel).indent) {
        case 0:
            mode = com.vallaren.settings.ui.EntryEditorPanel.unscramble("");
            break;
        case 1:
            mode = com.vallaren.settings.ui.EntryEditorPanel.unscramble("");
            break;
        case 2:
            mode = com.vallaren.settings.ui.EntryEditorPanel.unscramble("");
            break;
        default:
            break;
        }

        // Each setText replaces the field's text and notifies the shared document listener
        // registered in addListeners.
        this.nameField.setText(name);
        this.pathField.setText(pane);
        this.versionField.setText(version);
        this.notesField.setText(notes);
        this.classPathField.setText(path);
        this.sourcePathField.setText(sources);
        // For a non-editable combo, setSelectedItem with an item that is not in its list leaves
        // the current selection unchanged, so a label with no matching item keeps the previous
        // rule's choice on screen.
        this.typeCombo.setSelectedItem(type);
        // Repaint requests make the combos redraw after the selection change.
        this.typeCombo.repaint();
        this.modeCombo.setSelectedItem(mode);
        this.modeCombo.repaint();
    }

    /**
     * Updates the entry with contents of the form.
     */
    private void writeFieldsToEntry() {
        // The -1 guard comes first. After writing, the method casts the list model to
        // EntryListModel and calls rangeChanged(sel, sel) for the edited row. Before setEntries
        // the list still has its empty default model, so the guard returns and the cast is not
        // reached.
        int sel = this.entryList.getSelectedIndex();
        if (sel == -1) {
            return;
        }
        // Writes back using the same field pairing that showEntry reads.
        this.entries.getItem(sel).pattern = this.nameField.getText();
        this.entries.getItem(sel).title = this.pathField.getText();
        this.entries.getItem(sel).separatorText = this.versionField.getText();
        this.entries.getItem(sel).header = this.notesField.getText();
        // StringTokenizer splits on the characters of pathSeparator and drops empty tokens, so
        // with ":" the text "a::b:" gives {"a","b"} and an empty field gives a zero-length array.
        // The result is exactly the list that showEntry would join back into "a:b".
        java.util.StringTokenizer tokenCP = new java.util.StringTokenizer(this.classPathField.getText(), java.io.File.pathSeparator);
        // countTokens counts the tokens that remain before any are consumed, so the array is sized
        // exactly and the loop below fills every slot.
        this.entries.getItem(sel).includeGlobs = new java.lang.String[tokenCP.countTokens()];
        int i = 0;
        while (tokenCP.hasMoreTokens()) {
            this.entries.getItem(sel).includeGlobs[i++] = tokenCP.nextToken();
        }
        // The same split for the source path field, stored into excludeGlobs.
        java.util.StringTokenizer tokenSP = new java.util.StringTokenizer(this.sourcePathField.getText(), java.io.File.pathSeparator);
        this.entries.getItem(sel).excludeGlobs = new java.lang.String[tokenSP.countTokens()];
        int j = 0;
        while (tokenSP.hasMoreTokens()) {
            this.entries.getItem(sel).excludeGlobs[j++] = tokenSP.nextToken();
        }

        // The first branch whose label equals the selected item sets columns. If the item matches
        // none, or is null, columns keeps its old value. Only 0 to 3 can be written here.
        if (com.vallaren.settings.ui.EntryEditorPanel.unscramble("").equals(this.typeCombo.getSelectedItem())) {
            this.entries.getItem(sel).columns = 0;
        }
        else if (com.vallaren.settings.ui.EntryEditorPanel.unscramble("").equals(this.typeCombo.getSelectedItem())) {
            this.entries.getItem(sel).columns = 1;
        }
        else if (com.vallaren.settings.ui.EntryEditorPanel.unscramble("").equals(this.typeCombo.getSelectedItem())) {
            this.entries.getItem(sel).columns = 2;
        }
        else if (com.vallaren.settings.ui.EntryEditorPanel.unscramble("").equals(this.typeCombo.getSelectedItem())) {
            this.entries.getItem(sel).columns = 3;
        }

        // The same scheme for the mode combo and indent: values 0 to 2, and a non-matching item
        // leaves indent unchanged.
        if (com.vallaren.settings.ui.EntryEditorPanel.unscramble("").equals(this.modeCombo.getSelectedItem())) {
            this.entries.getItem(sel).indent = 0;
        }
        else if (com.vallaren.settings.ui.EntryEditorPanel.unscramble("").equals(this.modeCombo.getSelectedItem())) {
            this.entries.getItem(sel).indent = 1;
        }
        else if (com.vallaren.settings.ui.EntryEditorPanel.unscramble("").equals(this.modeCombo.getSelectedItem())) {
            this.entries.getItem(sel).indent = 2;
        }

        ((com.vallaren.settings.ui.EntryListModel) this.entryList.getModel())
            .rangeChanged(sel, sel);
    }

    /**
     * Decodes an obfuscated string constant.
     * @param text The encoded text.
     * @return The decoded string.
     */
    private static java.lang.String unscramble(java.lang.String text) {
        // Each character has the key character at the same position subtracted, with the key
        // repeating cyclically (i % keyLength). When the difference is zero or below, 127 is
        // added: a text char of 100 with a key char of 97 gives 3, and a text char of 97 with a
        // key char of 100 gives -3 + 127 = 124.
        char[] chars = text.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;
            int n = chars[i] - key[keyIndex];
            // A difference of exactly 0 also wraps and becomes 127, so no output character is 0.
            if (n <= 0) {
                n += 127;
            }
            chars[i] = (char) n;
        }
        return new java.lang.String(chars);
    }
}
