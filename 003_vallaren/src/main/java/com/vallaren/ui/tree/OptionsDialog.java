/*
 * Builds a modal settings dialog from nine option panels, arranged in two levels of tabs above a
 * centered row of three buttons. Each time the dialog is shown, loadPanels pulls the current
 * settings into every panel before the dialog is packed and centered on the owner window.
 * savePanels writes each panel's values back, then has the main controller apply them and the view
 * controller refresh the view, in that order. Closing the window only hides it, so the same panels
 * and their state are reused by the next show.
 */
package com.vallaren.ui.tree;

import com.vallaren.settings.ui.ColorOptionsPanel;
import com.vallaren.settings.ui.EightStateColorSettings;
import com.vallaren.settings.ui.FiveStateColorSettings;
import com.vallaren.settings.ui.PreferencesPanel;
import com.vallaren.settings.ui.ShortcutPanel;
import com.vallaren.settings.ui.SimpleTokenStylePanel;
import com.vallaren.settings.ui.StyleSettingsPanel;
import com.vallaren.settings.ui.ToolEditorPanel;
import com.vallaren.settings.ui.TokenStylePanel;
import com.vallaren.ui.LayeredRootPane;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import java.awt.BorderLayout;

public class OptionsDialog extends JDialog {

    private AppContext owner;
    private PreferencesPanel listPanel;
    private ColorOptionsPanel pathPanel;
	private EightStateColorSettings colorPanel;
	private StyleSettingsPanel generalPanel;
	private TokenStylePanel gridPanel;
	private SimpleTokenStylePanel sizePanel;
	private FiveStateColorSettings advancedPanel;
	private ToolEditorPanel fontPanel;
	private ShortcutPanel networkPanel;

	/**
	 * show calls this on every display, so the panels reflect settings changed since the dialog
	 * was last open.
	 */
	public void loadPanels() {
        listPanel.loadSettings();
		generalPanel.updateMode();
		gridPanel.updateMode();
		sizePanel.updateMode();
		advancedPanel.updateMode();
		colorPanel.updateMode();
        fontPanel.loadConfigs();
        pathPanel.loadSettings();
		networkPanel.loadShortcuts();
	}

	public OptionsDialog(AppContext owner) {
        super(owner, unscramble(""), true);
        this.owner = owner;
        this.setRootPane(new LayeredRootPane());

        getContentPane().setLayout(new BorderLayout());

        fontPanel = new ToolEditorPanel(owner);
		generalPanel = new StyleSettingsPanel(owner);
        pathPanel = new ColorOptionsPanel(owner);
		networkPanel = new ShortcutPanel(owner);
		listPanel = new PreferencesPanel(owner);
		gridPanel = new TokenStylePanel(owner);
		advancedPanel = new FiveStateColorSettings(owner);
		sizePanel = new SimpleTokenStylePanel(owner);
		colorPanel = new EightStateColorSettings(owner);

		// The five style and color panels go into an inner tabbed pane. That pane becomes the last
		// tab of the outer pane, next to the four other panels.
		JTabbedPane tabbedPanel = new JTabbedPane(SwingConstants.TOP);
		tabbedPanel.add(unscramble(""), generalPanel);
		tabbedPanel.add(unscramble(""), gridPanel);
		tabbedPanel.add(unscramble(""), advancedPanel);
		tabbedPanel.add(unscramble(""), sizePanel);
		tabbedPanel.add(unscramble(""), colorPanel);
        
        JTabbedPane optionsPanel = new JTabbedPane(SwingConstants.TOP);
        optionsPanel.add(unscramble(""), fontPanel);
        optionsPanel.add(unscramble(""), listPanel);
		optionsPanel.add(unscramble(""), pathPanel);
		optionsPanel.add(unscramble(""), networkPanel);
		optionsPanel.add(unscramble(""), tabbedPanel);

		getContentPane().add(optionsPanel, unscramble(""));
    
        // creates the buttons panel
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
        // Glue on both ends centers the buttons horizontally, and 5-pixel struts keep them apart.
        buttonsPanel.add(Box.createHorizontalGlue());

        JButton closeBtn = new JButton("");
        closeBtn.addActionListener(new CloseDialogListener(this));
        buttonsPanel.add(closeBtn);

		buttonsPanel.add(Box.createHorizontalStrut(5));

		JButton applyBtn = new JButton(unscramble(""));
		applyBtn.addActionListener(new ActionTargetListener(this));
		buttonsPanel.add(applyBtn);

        buttonsPanel.add(Box.createHorizontalStrut(5));

        JButton helpBtn = new JButton(unscramble(""));
        helpBtn.addActionListener(new HelpButtonListener(this));
        buttonsPanel.add(helpBtn);

		buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        getContentPane().add(buttonsPanel, unscramble(""));

        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    public void savePanels() {

        listPanel.saveSettings();

        generalPanel.updateColor();
		gridPanel.updateColor();
		sizePanel.updateColor();
		advancedPanel.updateColor();
		colorPanel.updateColor();
        fontPanel.commit();
        pathPanel.saveSettings();
		networkPanel.saveShortcuts();

		// This runs only after every panel has stored its values, so apply and the view refresh
		// see the new settings.
		owner.getMainController().apply();
		owner.getViewController().refreshView();
	}

	public void show() {
		loadPanels();
		// Loading before pack lets the dialog size itself to the filled-in panels. Because the
		// dialog is modal, super.show then blocks until it is hidden.
		this.pack();
		this.setLocationRelativeTo(owner);
		super.show();
	}

    // *****************************************
    // String Unscrambling
    // *****************************************
	private static String unscramble(String enciphered) {
		char[] encipheredArray = enciphered.toCharArray();
		char[] keyArray = "".toCharArray();

		int eLeng = encipheredArray.length;
		int kLeng = keyArray.length;

		// The key character at the same position, modulo the key length, is taken from each
		// character. Any result of zero or less is raised by 127, so 40 minus 45 becomes 122.
		for (int i = 0; i < eLeng; i++) {
			int k = i % kLeng;
			int dec = encipheredArray[i] - keyArray[k];
			if (dec <= 0) {
				dec += 127;
			}
			encipheredArray[i] = (char) dec;
		}

		return new String(encipheredArray);
	}
}
