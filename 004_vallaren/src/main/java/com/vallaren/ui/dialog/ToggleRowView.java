/*
 * Row header beside an editor that maps mouse positions to line numbers. It shows tooltips for
 * rows that hold a breakpoint or a bookmark in the MarkerList. Clicks passed in through
 * handleRowClick toggle those markers. When the document's file has a path in the event log, the
 * row is also sent to the network client with that path.
 */
package com.vallaren.ui.dialog;

import com.vallaren.lexer.EditorComponent;
import com.vallaren.lexer.GridRowHeader;
import javax.swing.ToolTipManager;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

public class ToggleRowView extends GridRowHeader {
	private MarkerList rowItems;
	private AppContext frame;
	private BaseConsoleView dataModel;
	private EditorComponent rowView;

	public String getToolTipText(final MouseEvent event) {
		int i = event.getY();
		int j = this.rowView.getLineHeight();
		// The row index is y divided by the line height; y 37 with 15-pixel lines gives row 2.
		// Breakpoints are checked first, so a row with both markers gets the breakpoint text.
		int k = i / j;
		if (this.rowItems.hasBreakpoint( k )) {
			return decodeText( "" );
		}
		if (this.rowItems.hasBookmark( k )) {
			return decodeText( "" );
		}
		return null;
	}

	public ToggleRowView(final AppContext context,
			final DetailPanel separatorString, final MarkerList i) {
		super( separatorString );
		// The host's document must be a BaseConsoleView, or this cast throws ClassCastException.
		this.dataModel = (BaseConsoleView)separatorString.getHost().getDocument();
		this.frame = context;
		this.rowItems = i;
		this.rowView = separatorString.getHost();
		// Cursor type 12 is Cursor.HAND_CURSOR; registering with ToolTipManager is what makes
		// Swing call getToolTipText.
		setCursor( Cursor.getPredefinedCursor( 12 ) );
		addMouseListener( new ListPressSelector( this ) );
		ToolTipManager.sharedInstance().registerComponent( this );
	}

	private void processClick(final int row) {
		DocumentManager documentManager = this.frame.getDocumentManager();
		// Clicks below the last line of the document change nothing.
		if (row >= this.dataModel.getLineCount()) {
			return;
		}
		if (this.rowItems.hasBreakpoint( row )) {
			this.rowItems.toggleBreakpoint( row );
			// The path belongs to the file at this document's index in the document manager; when
			// it is null, only the breakpoint toggle above takes effect.
			String documentPath = this.frame.getLicenseManager().getEventLog().getPathOf(
					documentManager.getFileAt( documentManager.indexOfEntry( this.dataModel ) ) );
			if (documentPath != null) {
				this.rowItems.toggleBookmark( row );
				this.frame.getNetworkClient().sendMessage( documentPath, row );
			}
		} else if (this.rowItems.hasBookmark( row )) {
			this.rowItems.toggleBreakpoint( row );
			String documentPath = this.frame.getLicenseManager().getEventLog().getPathOf(
					documentManager.getFileAt( documentManager.indexOfEntry( this.dataModel ) ) );
			if (documentPath != null) {
				this.rowItems.toggleBookmark( row );
				this.frame.getNetworkClient().sendNotice( documentPath, row );
				this.rowItems.toggleBreakpoint( row );
			}
		} else {
			this.rowItems.toggleBreakpoint( row );
		}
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

	static EditorComponent getRowView(ToggleRowView owner) {
		return owner.rowView;
	}
	static void handleRowClick(ToggleRowView owner, int row) { owner.processClick(row); }
}
