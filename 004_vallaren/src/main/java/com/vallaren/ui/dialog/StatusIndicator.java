/*
 * Status widget with a bordered slot panel that shows at most one of three icon labels, chosen by
 * setState, and a ValueLabelPanel beside it that shows details of a supplied EditorComponent. The
 * constructor builds the labels, fonts, border and layout from the context's icon library and
 * decoded names. Then fitPreferredWidth measures the slot in each state and fixes its width to the
 * widest, so switching state does not move the detail list.
 */
package com.vallaren.ui.dialog;

import com.vallaren.lexer.EditorComponent;
import com.vallaren.lexer.ValueLabelPanel;
import com.vallaren.ui.BevelBorder;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

public class StatusIndicator extends JComponent {
	/**
	 * State codes for setState; any value other than 1 to 3 is stored but leaves the slot empty.
	 */
	public static final int STATE_ERROR = 3;
	public static final int STATE_ONLINE = 2;
	public static final int STATE_OFFLINE = 1;
	public static final int STATE_NONE = 0;

	private JPanel slot;
	private int currentState;
	private ValueLabelPanel detailList = new ValueLabelPanel();
	private JLabel onlineLabel;
	private JLabel errorLabel;
	private JLabel offlineLabel;

	public void setDetail(final EditorComponent controller) {
		this.detailList.setController( controller );
	}

	/**
	 * Clearing the slot and its fixed preferred size first lets each state report its own natural
	 * width. With widths 80, 70 and 95 the slot is fixed at 100 pixels, keeping the height
	 * measured in the error state, and the caller's state is then restored.
	 */
	private void fitPreferredWidth() {
		int theState = this.currentState;
		setState( STATE_NONE );
		this.slot.setPreferredSize( null );
		setState( STATE_OFFLINE );
		int offlineWidth = this.slot.getPreferredSize().width;
		setState( STATE_ONLINE );
		int onlineWidth = this.slot.getPreferredSize().width;
		setState( STATE_ERROR );
		int errorWidth = this.slot.getPreferredSize().width;
		Dimension result = this.slot.getPreferredSize();
		result.width = Math.max( Math.max( offlineWidth, onlineWidth ), errorWidth ) + 5;
		this.slot.setPreferredSize( result );
		setState( theState );
	}

	public void setState(final int state) {
		// Only a real change of state rebuilds the slot; invalidate and validate lay out the new
		// label at once, and repaint draws it.
		if (this.currentState != state) {
			this.slot.removeAll();
			this.currentState = state;
			switch (this.currentState) {
			case STATE_OFFLINE:
				this.slot.add( this.offlineLabel, decodeText( "" ) );
				break;
			case STATE_ONLINE:
				this.slot.add( this.onlineLabel, decodeText( "" ) );
				break;
			case STATE_ERROR:
				this.slot.add( this.errorLabel, decodeText( "" ) );
			case STATE_NONE:
			}
			this.slot.invalidate();
			this.slot.validate();
			this.slot.repaint();
		}
	}

	public StatusIndicator(final AppContext context) {
		setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
		Icon onlineIcon = context.getIconLibrary().getIcon( decodeText( "" ) );
		Icon erroIcon = context.getIconLibrary().getIcon( decodeText( "" ) );
		Icon offlineIcon = context.getIconLibrary().getIcon( decodeText( "" ) );
		// Alignment 2 is SwingConstants.LEFT; the fonts below use style 0, which is Font.PLAIN, at
		// 12 points.
		this.onlineLabel = new JLabel( decodeText( "" ), onlineIcon, 2 );
		this.offlineLabel = new JLabel( decodeText( "" ), offlineIcon, 2 );
		this.errorLabel = new JLabel( decodeText( "" ), erroIcon, 2 );
		this.onlineLabel.setFont( new Font( decodeText( "" ), 0, 12 ) );
		this.offlineLabel.setFont( new Font( decodeText( "" ), 0, 12 ) );
		this.errorLabel.setFont( new Font( decodeText( "" ), 0, 12 ) );
		this.slot = new JPanel();
		this.slot.setLayout( new BorderLayout() );
		this.slot.setBorder( BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder( 0, 2, 0, 0 ),
				BorderFactory.createCompoundBorder( new BevelBorder( 1, Color.white, Color.darkGray ),
						BorderFactory.createEmptyBorder( 0, 2, 0, 2 ) ) ) );
		add( this.slot );
		add( this.detailList );
		// Runs after the labels and slot exist and while currentState is still STATE_NONE, so the
		// slot ends up empty until a state is set.
		fitPreferredWidth();
	}

	public void updateUI() {
		super.updateUI();
		// Deferred with invokeLater so RepaintTask runs after events already queued, such as the
		// rest of a look-and-feel switch.
		SwingUtilities.invokeLater( new RepaintTask( this ) );
	}

	private static String decodeText(String value) {
		char[] data = value.toCharArray();
		char[] key = "".toCharArray();
		int length = data.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++) {
			int keyIndex = i % keyLength;
			int decrypted = data[ i ] - key[ keyIndex ];
			if (decrypted <= 0) {
				decrypted += 127;
			}
			data[ i ] = (char)decrypted;
		}
		return new String( data );
	}

	static void resizeToFit(final StatusIndicator indicator) { indicator.fitPreferredWidth(); }
}
