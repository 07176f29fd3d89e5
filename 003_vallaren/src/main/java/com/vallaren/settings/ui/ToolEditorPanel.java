package com.vallaren.settings.ui;

import com.vallaren.grid.model.RowList;
import com.vallaren.grid.model.Settings;
import com.vallaren.ui.tree.AppContext;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.util.StringTokenizer;

/**
 * Options page listing the JDK and tool profiles (the settings store's rows) with a form for
 * the selected one. Changes stay in a copy of the rows until {@link #commit()}.
 * The form holds the columns the launchers read: the name, the programs the compiler
 * ({@link com.vallaren.launch.ProcessLauncher}: mode), the runner ({@link com.vallaren.launch.AppLauncher}:
 * description) and the tool ({@link com.vallaren.launch.VersionLauncher}: title) start with,
 * the class path (tags), the source path (aliases) and each launcher's variant (maxSize, priority,
 * retryCount); the {@link ProfileEditDialog} holds their further arguments.
 */
public class ToolEditorPanel extends JPanel {
    private final AppContext host;
    RowList configs;
    JList configList;
    JButton removeButton;
    private JTextField nameField;
    private JTextField pathField;
    private JTextField firstFileField;
    private JTextField secondFileField;
    private JTextField firstPathField;
    private JTextField secondPathField;
    private JComboBox compilerBox;
    private JComboBox runnerBox;
    private JComboBox toolBox;
    private boolean showing;

    static void applyEdits(ToolEditorPanel panel) { panel.storeSelected(); }
    static void refreshSelected(ToolEditorPanel panel) { panel.showSelected(); }
    static RowList getEntries(ToolEditorPanel panel) { return panel.configs; }
    static void setConfigs(ToolEditorPanel panel, RowList rows) { panel.configs = rows; }
    static AppContext getHost(ToolEditorPanel panel) { return panel.host; }
    static JList getEntryList(ToolEditorPanel panel) { return panel.configList; }
    static JButton getRemoveButton(ToolEditorPanel panel) { return panel.removeButton; }
    static JTextField getPathField(ToolEditorPanel panel) { return panel.pathField; }
    static JTextField getFirstPathField(ToolEditorPanel panel) { return panel.firstPathField; }
    static JTextField getSecondPathField(ToolEditorPanel panel) { return panel.secondPathField; }
    static JTextField getFirstFileField(ToolEditorPanel panel) { return panel.firstFileField; }
    static JTextField getSecondFileField(ToolEditorPanel panel) { return panel.secondFileField; }

    public ToolEditorPanel(AppContext host) {
        super(new BorderLayout());
        this.host = host;
        configs = new RowList();
        configList = new JList();
        configList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        configList.setModel(new ConfigListModel(this));
        configList.addListSelectionListener(new PanelSelectionListener(this));

        JPanel buttons = new JPanel(new GridLayout(0, 1, 2, 2));
        JButton addButton = new JButton("");
        addButton.addActionListener(new AddConfigAction(this));
        JButton duplicateButton = new JButton("");
        duplicateButton.addActionListener(new DuplicateItemAction(this));
        removeButton = new JButton("");
        removeButton.addActionListener(new RemoveSelectedEntryAction(this));
        JButton locateButton = new JButton("");
        locateButton.addActionListener(new LocateEntriesAction(this));
        JButton moreButton = new JButton("");
        moreButton.addActionListener(new OpenShortcutAction(this));
        buttons.add(addButton);
        buttons.add(duplicateButton);
        buttons.add(removeButton);
        buttons.add(locateButton);
        buttons.add(moreButton);
        JPanel listPanel = new JPanel(new BorderLayout(4, 4));
        listPanel.add(new JScrollPane(configList), BorderLayout.CENTER);
        listPanel.add(buttons, BorderLayout.EAST);
        add(listPanel, BorderLayout.CENTER);

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(BorderFactory.createEtchedBorder());
        nameField = addRow(form, 0, "", null);
        pathField = addRow(form, 1, "", new PickTextAction(this));
        firstFileField = addRow(form, 2, "", new SetFirstTextAction(this));
        secondFileField = addRow(form, 3, "", new SetSecondTextAction(this));
        firstPathField = addRow(form, 4, "", new AddPathAction(this));
        secondPathField = addRow(form, 5, "", new AddSecondPathAction(this));
        JPanel variants = new JPanel();
        compilerBox = new JComboBox(new Object[] { "", "", "" });
        compilerBox.addItemListener(new CompilerBoxListener(this));
        runnerBox = new JComboBox(new Object[] { "", "", "" });
        runnerBox.addItemListener(new RunnerBoxListener(this));
        toolBox = new JComboBox(new Object[] { "", "", "" });
        toolBox.addItemListener(new ToolBoxListener(this));
        variants.add(compilerBox);
        variants.add(runnerBox);
        variants.add(toolBox);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 6;
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.WEST;
        form.add(variants, c);
        add(form, BorderLayout.SOUTH);
    }

    private JTextField addRow(JPanel form, int row, String label, javax.swing.Action browse) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        form.add(new JLabel(label), c);
        JTextField field = new JTextField(20);
        field.getDocument().addDocumentListener(new FieldEditListener(this));
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        form.add(field, c);
        if (browse != null) {
            c.gridx = 2;
            c.weightx = 0.0;
            c.fill = GridBagConstraints.NONE;
            JButton button = new JButton("");
            button.addActionListener(browse);
            form.add(button, c);
        }
        return field;
    }

    /** Takes a copy of the settings store's profiles. */
    public void loadConfigs() {
        configs = (RowList) host.getMainController().getSettingsStore().getSettings().clone();
        configList.setModel(new ConfigListModel(this));
        configList.setSelectedIndex(0);
        removeButton.setEnabled(configs.rowCount() > 1);
        showSelected();
    }

    /** Hands the edited profiles back to the settings store. */
    public void commit() {
        host.getMainController().getSettingsStore().setSettings((RowList) configs.clone());
    }

    private void showSelected() {
        int index = configList.getSelectedIndex();
        if (index == -1) {
            return;
        }
        Settings row = configs.getRow(index);
        showing = true;
        nameField.setText(row.value);
        pathField.setText(row.mode);
        firstFileField.setText(row.description);
        secondFileField.setText(row.title);
        firstPathField.setText(join(row.tags));
        secondPathField.setText(join(row.aliases));
        compilerBox.setSelectedIndex(variant(row.maxSize));
        runnerBox.setSelectedIndex(variant(row.priority));
        toolBox.setSelectedIndex(variant(row.retryCount));
        showing = false;
    }

    private void storeSelected() {
        int index = configList.getSelectedIndex();
        if (index == -1 || showing) {
            return;
        }
        Settings row = configs.getRow(index);
        row.value = nameField.getText();
        row.mode = pathField.getText();
        row.description = firstFileField.getText();
        row.title = secondFileField.getText();
        row.tags = split(firstPathField.getText());
        row.aliases = split(secondPathField.getText());
        row.maxSize = compilerBox.getSelectedIndex();
        row.priority = runnerBox.getSelectedIndex();
        row.retryCount = toolBox.getSelectedIndex();
        ((ConfigListModel) configList.getModel()).fireRangeChanged(index, index);
    }

    // The launchers know the variants 0, 1 and 2.
    private static int variant(int value) {
        return Math.max(0, Math.min(2, value));
    }

    private static String join(String[] parts) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                text.append(File.pathSeparator);
            }
            text.append(parts[i]);
        }
        return text.toString();
    }

    static String[] split(String text) {
        StringTokenizer tokens = new StringTokenizer(text, File.pathSeparator);
        String[] parts = new String[tokens.countTokens()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = tokens.nextToken();
        }
        return parts;
    }
}
