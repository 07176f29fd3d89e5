package com.vallaren.ui.tree;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

class FlatToggleButton3 extends JToggleButton {
	@Override
	public boolean isFocusTraversable() {
		return false;
	}
	public FlatToggleButton3() {
		setHorizontalTextPosition(JToggleButton.CENTER);
		setVerticalTextPosition(JToggleButton.BOTTOM);
		setBorderPainted(false);
		setRolloverEnabled(true);
		setRequestFocusEnabled(false);
	}
	@Override
	public void setModel(ButtonModel newModel) {
		super.setModel(newModel);
		if (newModel != null)
			newModel.addChangeListener(new BorderPaintListener(this));
	}
	@Override
	public void updateUI() {
		super.updateUI();
		if (getUI().getClass() == (AppContext.uiClass != null ? AppContext.uiClass : (AppContext.uiClass = AppContext.loadClass(decipher("")))) && getModel().isSelected()) {
			setBorderPainted(true);
		}
	}
	// Reverses the repeating-key shift applied to stored strings.
	private static String decipher(String input) {
		char[] decoded = input.toCharArray();
		char[] k = "".toCharArray();
		int dataLen = decoded.length;
		int keyLen = k.length;
		for (int i=0; i<dataLen; i++) {
			int j = i%keyLen;
			int x = decoded[i]-k[j];
			if (x<=0)
				x += 127;
			decoded[i] = (char)x;
		}
		return new String(decoded);
	}
}
