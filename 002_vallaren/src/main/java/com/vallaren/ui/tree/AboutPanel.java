/*
 * Titled panel that holds a ModeIndicator built for the owning frame and shows it as its content
 * or clears the content on request.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.TitledPanel;

public class AboutPanel extends TitledPanel {

	private ModeIndicator content2;

	public ModeIndicator getPanel() {
		return content2;
	}

	public void initialize() {
		setTitle("© 1998-99 Example Vendor");
	}

	public AboutPanel(MainFrame owner) {
		content2 = new ModeIndicator(owner);
		this.setDoubleBuffered(true);
	}

	public void setPaneShown(boolean b) {
		if (b) {
			setContent(content2);
		} else {
			setContent(null);
		}
	}
}
