/*
 * Drives the editor's floating code-assist popups: a tip overlay, a hint overlay, a signature
 * panel that lists parameter sets, a wrapped description box, and a selectable suggestion list
 * that can also complete a typed prefix in place. Listener, task and action classes reach the
 * controller through the static access methods at the end. Event entry points copy caret and popup
 * state under the controller's lock, then hand the real work to SwingUtilities.invokeLater. Each
 * popup has a shown flag and anchor coordinates; show methods set them under the lock and hide
 * methods clear them, while updatePopups reconciles all five popups against the cached caret.
 * applySettings builds the text views, styles, key bindings and panels, so it runs from the
 * constructor before any popup is used.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Block;
import com.vallaren.grid.Catalog;
import com.vallaren.grid.Grid;
import com.vallaren.grid.ChangeObserver;
import com.vallaren.grid.Setting;
import com.vallaren.grid.StringTable;
import com.vallaren.rangemap.ArraySearch;
import com.vallaren.rangemap.IntPair;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.rangemap.LineSegment;
import com.vallaren.rangemap.Sorter;
import com.vallaren.color.TypedProperties;
import com.vallaren.scroll.EtchedBorder;
import com.vallaren.scroll.IconLabel;
import com.vallaren.scroll.Viewport;
import com.vallaren.scroll.TextStyle;
import com.vallaren.scroll.RichTextView;
import com.vallaren.editor.action.EditorPane;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class CompletionController
{
	/**
	 * One flag per popup, written under the controller's lock so event entry points can read a
	 * consistent snapshot. Each is set by its show method and cleared by its hide method.
	 */
	private boolean signatureShown;
	private boolean tipShown;
	private boolean suggestionBoxShown;
	private boolean hintShown;
	private boolean listShown;

	/**
	 * The signature panel shows the parameter sets rendered into textStyle, descriptionPanel hosts
	 * descriptionArea, suggestionPanel hosts suggestionList, and the two overlays are placed next
	 * to a token.
	 */
	private PopupPanel signaturePanel;
	private FloatingOverlay tipWindow;
	private PopupPanel descriptionPanel;
	private FloatingOverlay hintWindow;
	private PopupPanel suggestionPanel;
	private JList suggestionList;
	/**
	 * Copy of matchedItems re-sorted for the list, so list indices map straight into this array.
	 */
	private Setting[] suggestions;

	/**
	 * Entries of the last catalog that applyCompletion took, sorted with TextComparator so
	 * completeCommonPrefix can binary search them. currentDescription is that catalog's title,
	 * shown under the list.
	 */
	private Setting[] matchedItems;
	private String currentDescription;
	private RichTextView descriptionArea;
	private Color highlightColor;
	private Color backgroundColor;
	private TextStyle descriptionStyle;
	/**
	 * Maximum characters per description line. clampWrapWidth adjusts it to the layered pane width
	 * before each wrap, and the adjusted value persists.
	 */
	private int wrapWidth;

	private ComponentResizeAdapter resizeListener;
	private MainFrame frame;
	private EditorPane editor;
	private DocumentView sourceDocument;
	private Grid sourceModel;
	private ChangeObserver sourceListener;

	/**
	 * Text view that renderSuggestionItems fills for the signature panel.
	 */
	private RichTextView textStyle;
	/**
	 * Cached caret position, refreshed only by updateCaret. Most methods work from this copy
	 * rather than asking the editor.
	 */
	private int caretColumn;
	private int caretLine;

	private EditorFocusListener focusHandler;
	private KeyBindingAdapter keyHandler;
	private EditorDocumentListener documentListener;
	private RefreshOnChangeListener containerListener;

	private Action helpAction;
	private Action escapeAction;
	private Action tabAction;
	private Action enterAction;
	private Action upAction;
	private Action nextAction;
	private Action downAction;
	private Action downAction2;
	private Action pageUpAction;
	private Action pageDownAction;

	private DeferredRunner updateTimer;
	private EventQueue highlighter;

	private ActionSet lineStyles;

	/**
	 * argsRequested marks a pending catalog request made by requestArgsHint. argsLine holds the
	 * column of the dot before the caret and argsColumn holds the line, and every reader uses them
	 * in that order.
	 */
	private boolean argsRequested;
	/**
	 * Result last rendered into the signature panel. onSuggestionsUpdated compares it by identity
	 * to skip re-rendering the same object.
	 */
	private Block currentResult;
	private int signatureLine;
	private int signatureColumn;
	/**
	 * Tip anchor as stored by showTipAtCaret: anchorLine receives the cell's column and
	 * anchorColumn its row, and updatePopups compares them the same way.
	 */
	private int anchorLine;
	private int anchorColumn;
	/**
	 * Hint anchor: the column of the dot that the hint belongs to, and the caret line at that
	 * time.
	 */
	private int hintLine;
	private int hintColumn;
	private int argsColumn;
	private int argsLine;
	private ItemCellRenderer listRenderer;
	/**
	 * Set by completeCommonPrefix when exactly one entry matched. applyCompletion then closes an
	 * open list after inserting.
	 */
	private boolean prefixMatched;
	/**
	 * Set after a failed completion beeps, so the next failed try opens the list instead of
	 * beeping again. Every updatePopups run clears it.
	 */
	private boolean beepPending;
	private boolean suppressed;

	private static final boolean DEBUG = false;

	/**
	 * Reacts to a changed span of the document, and only when the cached caret lies inside it.
	 * With the hint up, a dot at another column or line schedules FinishTask, and no dot schedules
	 * RepaintTask. With no hint, a dot before the caret schedules FlushTask with the suppressed
	 * value read at entry.
	 */
	public void onSelectionMoved(final int start, final int endLine, final int end, final int endColumn)
	{
		boolean localsuppressed;
		boolean showar;
		int tl;
		int tok;
		int cl;
		int cc;
		// Read the shared state once under the lock so the checks below work on one consistent
		// view.
		synchronized (this)
		{
			localsuppressed = suppressed;
			showar = hintShown;
			tl = hintLine;
			tok = hintColumn;
			cc = caretColumn;
			cl = caretLine;
		}
		final LineSegment sel = new LineSegment(start, endLine, end, endColumn);
		final boolean caretInside = sel.containsCoordinates(cl, cc);
		boolean caretAtWord;

		if (!caretInside)
		{
			return;
		}

		if (showar)
		{
			// cc - 1 starts the backward scan at the character just left of the caret.
			int nt = findTokenStart(cc - 1, cl);
			if (nt != -1)
			{
				if (nt != tok || cl != tl)
				{
					SwingUtilities.invokeLater(new FinishTask(this));
				}
				return;
			}
			SwingUtilities.invokeLater(new RepaintTask(this));
			return;
		}

		caretAtWord = hasSuggestionAt(cc - 1, cl);

		if (!caretAtWord)
		{
			return;
		}
		SwingUtilities.invokeLater(new FlushTask(this, localsuppressed));
	}

	/**
	 * Acts only when the catalog answers the request recorded by requestArgsHint: line is matched
	 * against argsLine (the dot column) and offset against argsColumn (the line).
	 */
	private void onTextChangedAt(final Catalog setting, final int offset, final int line)
	{
		boolean waiting;
		int wl;
		int wo;
		synchronized (this)
		{
			waiting = argsRequested;
			wl = argsLine;
			wo = argsColumn;
		}

		if (waiting && wl == line && wo == offset)
		{
			SwingUtilities.invokeLater(new ApplyTask(line, offset, setting, this));
		}
	}

	private final void onListClosed()
	{
	}

	/**
	 * Runs on the Swing thread for a catalog that answers the pending request. It loads and sorts
	 * the entries, then tries to extend the text typed after the dot to the longest prefix those
	 * entries share. Here offset carries the line and line carries the dot column, matching
	 * argsColumn and argsLine.
	 */
	private final void applyCompletion(final Catalog setting, final int offset, final int line)
	{
		// Checked again because the request may have been cleared or replaced between scheduling
		// and running.
		if (!argsRequested)
			return;
		if (argsColumn != offset || argsLine != line)
			return;
		synchronized (this)
		{
			argsRequested = false;
			suppressed = false;
		}
		currentDescription = setting.getTitle();
		final int len = setting.getEntryCount();
		matchedItems = new Setting[len];
		for (int i = 0; i < len; i++)
		{
			matchedItems[i] = setting.getEntry(i);
		}
		Sorter.sort(matchedItems, new TextComparator(this));
		// Completion is tried only when the dot lies left of the caret. The fetched region starts
		// one past the dot and spans caretColumn - 1 - line characters, e.g. a dot at 4 and the
		// caret at 7 give the two characters at 5 and 6.
		if (line < caretColumn)
		{
			final char[] prefix = sourceDocument.getRegionChars(line + 1, caretLine, caretColumn - 1 - line);
			final String pre = new String(prefix);
			final String completed = completeCommonPrefix(pre);
			// No entry starts with the typed text: the first try beeps, a repeated try opens the
			// full list.
			if (completed == null)
			{
				if (beepPending)
				{
					showSuggestionList();
					return;
				}
				frame.getToolkit().beep();
				beepPending = true;
				return;
			}
			// The completion adds nothing beyond what was typed, so this case is handled like no
			// match.
			if (completed.length() == prefix.length)
			{
				if (beepPending)
				{
					showSuggestionList();
					return;
				}
				frame.getToolkit().beep();
				beepPending = true;
				return;
			}

			// toAdd is the completion's tail past the typed prefix, e.g. "ge" completed to "get("
			// gives "t(".
			final char[] toAdd = new char[completed.length() - prefix.length];
			completed.getChars(prefix.length, completed.length(), toAdd, 0);
			// Skip characters after the caret that already equal toAdd, so existing text is not
			// duplicated. The scan stops at the row end.
			int end = caretColumn;
			final int limit = Math.min(sourceDocument.getRowLength(caretLine), caretColumn + toAdd.length);
			while (end < limit)
			{
				if (sourceDocument.charAt(end, caretLine) != toAdd[end - caretColumn])
				{
					break;
				}
				end++;
			}
			// Insert only the part not yet present, bracketed by endUndoGroup calls.
			if (end != caretColumn + toAdd.length)
			{
				sourceDocument.endUndoGroup();
				final char[] dispatch = new char[caretColumn + toAdd.length - end];
				System.arraycopy(toAdd, end - caretColumn, dispatch, 0, caretColumn + toAdd.length - end);
				sourceDocument.insertChars(end, caretLine, dispatch, editor);
				sourceDocument.endUndoGroup();
			}
			// The caret moves past the full completion whether it was inserted or already there.
			editor.moveCursor(caretColumn + toAdd.length, caretLine);
			if (prefixMatched && listShown)
			{
				hideList();
			}
			return;
		}
	}

	/**
	 * Shows the signature panel for a result computed at line and offset. The call is ignored if
	 * the panel is already up, the caret has moved since, the result is empty or the caret is not
	 * visible. A plain panel above the anchor is tried first. If that overflows the layered pane,
	 * it retries with a scrollable wrapper sized by computePopupBounds. If that also overflows,
	 * nothing is shown and no state changes.
	 */
	private final void showSuggestions(final int start, final int end, final int line, final int offset, Block result)
	{
		if (signatureShown)
			return;
		if (editor == null)
			return;
		if (line != caretLine || offset != caretColumn)
			return;
		if (result.getPartCount() == 0)
			return;
		if (!hasCaretInEditor())
			return;
		final IntPair info = new IntPair(start, end);

		renderSuggestionItems(result, info);

		signaturePanel.removeAll();
		signaturePanel.add(textStyle);
		final Dimension prefSize = signaturePanel.getPreferredSize();
		Point position = positionAboveCaret(info.getColumn(), info.getRow(), prefSize);
		final Rectangle bounds = new Rectangle(position, prefSize);
		if (!fitsInWindow(bounds))
		{
			signaturePanel.removeAll();
			Color bg = null;
			bg = backgroundColor;
			ScrollablePanel panel = new ScrollablePanel(textStyle, bg);
			signaturePanel.add(new JScrollPane(panel));

			final Dimension prefSize2 = signaturePanel.getPreferredSize();
			final Rectangle panelBounds = computePopupBounds(info.getColumn(), info.getRow(), prefSize2);
			if (!fitsInWindow(panelBounds))
			{
				return;
			}
			// State is recorded under the lock before the panel is shown, so snapshots taken
			// elsewhere treat the panel as up.
			synchronized (this)
			{
				currentResult = result;
				signatureShown = true;
				signatureLine = info.getRow();
				signatureColumn = info.getColumn();
			}
			signaturePanel.showAt(panelBounds);
			hideTip();
		}
		else
		{
			synchronized (this)
			{
				currentResult = result;
				signatureShown = true;
				signatureLine = info.getRow();
				signatureColumn = info.getColumn();
			}
			signaturePanel.showAt(bounds);
			hideTip();
		}
	}

	/**
	 * Shows the tip above the cell origin that holds the caret. It does nothing if a tip is
	 * already up, the caret is not at an origin, the signature panel is anchored on that row, or
	 * the anchor is scrolled out of view. The bounds use the overlay's preferred size and are not
	 * checked against the window.
	 */
	public void showTipAtCaret()
	{
		if (tipShown)
		{
			return;
		}
		if (sourceModel.isOriginAt(caretLine, caretColumn))
		{
			final IntPair info = sourceModel.lookupCell(caretLine, caretColumn);
			if (signatureShown && signatureLine == info.getRow())
			{
				return;
			}
			if (!isLocationInEditor(info.getColumn(), info.getRow()))
			{
				return;
			}
			final Point position = tipPositionAbove(info.getColumn(), info.getRow());
			final Rectangle bounds = new Rectangle(position, tipWindow.getPreferredSize());
			synchronized (this)
			{
				tipShown = true;
				anchorLine = info.getColumn();
				anchorColumn = info.getRow();
			}
			tipWindow.showAt(bounds);
			updatePopupState();
		}
	}

	/**
	 * Shows the description box below the caret with the model's labels for that position, wrapped
	 * to wrapWidth. It uses the same two-step fit as showSuggestions: a plain panel first, then a
	 * scrollable wrapper via computeBelowBounds, otherwise nothing.
	 */
	private final void showSuggestionBox()
	{
		if (suggestionBoxShown)
		{
			return;
		}
		if (editor == null)
		{
			return;
		}
		if (!hasCaretInEditor())
		{
			return;
		}
		if (!sourceModel.hasContent(caretLine, caretColumn))
		{
			return;
		}
		String[] info = sourceModel.getLabels(caretLine, caretColumn);
		if (info.length == 0)
		{
			return;
		}

		showDescriptionLines(info);

		descriptionPanel.removeAll();
		descriptionPanel.add(descriptionArea);
		final Dimension prefSize = descriptionPanel.getPreferredSize();
		Point position = computeBelowPosition(prefSize);
		final Rectangle bounds = new Rectangle(position, prefSize);
		if (!fitsInWindow(bounds))
		{
			descriptionPanel.removeAll();
			ScrollablePanel panel = new ScrollablePanel(descriptionArea, highlightColor);
			descriptionPanel.add(new JScrollPane(panel));

			final Rectangle panelBounds = computeBelowBounds(descriptionPanel.getPreferredSize());
			if (!fitsInWindow(panelBounds))
			{
				return;
			}
			synchronized (this)
			{
				suggestionBoxShown = true;
			}
			descriptionPanel.showAt(panelBounds);
			updatePopupState();
		}
		else
		{
			synchronized (this)
			{
				suggestionBoxShown = true;
			}
			descriptionPanel.showAt(bounds);
			updatePopupState();
		}
		return;
	}

	/**
	 * Shows the hint under the dot before the caret. It needs a dot the model accepts and a
	 * visible position, and neither the hint nor the list may already be up. The dot column and
	 * line are recorded so updatePopups can tell when the token moves.
	 */
	public void showHint()
	{
		if (hintShown)
		{
			return;
		}
		if (listShown)
		{
			return;
		}
		final int element = findTokenStart(caretColumn - 1, caretLine);
		if (element == -1)
		{
			return;
		}

		if (!isLocationInEditor(element, caretLine))
		{
			return;
		}
		Point hp = computeHintPosition(element, caretLine);
		final Rectangle tb = new Rectangle(hp, hintWindow.getPreferredSize());
		synchronized (this)
		{
			hintShown = true;
			hintColumn = element;
			hintLine = caretLine;
		}
		hintWindow.showAt(tb);
		updatePopupState();
	}

	/**
	 * Builds the list from matchedItems, re-sorted with TextSortComparator, with a footer label
	 * carrying the catalog title, and places it at the recorded dot. It needs applyCompletion to
	 * have filled matchedItems. It returns without showing when there are no entries or the panel
	 * would overflow the layered pane.
	 */
	private final void showSuggestionList()
	{
		if (listShown)
			return;
		if (editor == null)
			return;
		if (matchedItems.length == 0)
		{
			return;
		}
		suggestionPanel.removeAll();

		// A separate array keeps matchedItems in completion order while the list uses its own
		// order.
		suggestions = new Setting[matchedItems.length];
		System.arraycopy(matchedItems, 0, suggestions, 0, matchedItems.length);
		Sorter.sort(suggestions, new TextSortComparator(this));

		suggestionList = new SelectableList(suggestions);
		suggestionList.setCellRenderer(listRenderer);
		JScrollPane scrollpane = new JScrollPane(suggestionList);
		scrollpane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0),
				new EtchedBorder(1, Color.lightGray, Color.gray)));
		suggestionPanel.add(scrollpane, transformText(""));

		IconLabel label = new IconLabel();
		label.setBackground(Color.white);
		JPanel s1 = new JPanel();
		s1.setLayout(new BoxLayout(s1, BoxLayout.X_AXIS));
		label.setIconAndText(frame.getIcons().getIcon(transformText("")), currentDescription);
		s1.add(label);
		s1.setBackground(Color.white);
		s1.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(1, Color.lightGray, Color.gray), BorderFactory.createEmptyBorder(1, 1, 1, 0)));

		suggestionPanel.add(s1, transformText(""));

		Dimension prefSize = suggestionPanel.getPreferredSize();
		Point position = computeArgsPosition(prefSize);
		Rectangle bounds = new Rectangle(position, prefSize);
		if (!fitsInWindow(bounds))
			return;

		// The hint is hidden first, then the entry matching the typed fragment is preselected.
		// listShown is set only after the list exists.
		hideHint();
		suggestionPanel.showAt(bounds);
		selectMatchingSuggestion();

		synchronized (this)
		{
			listShown = true;
		}
	}

	/**
	 * Refreshes the cached caret, then defers the popup update to the runner.
	 */
	private void refreshPosition()
	{
		if (editor == null)
			return;
		updateCaret();
		scheduleUpdate();
	}

	/**
	 * Drops a result whose position the caret has left. With the signature panel up, only a
	 * different result object is re-applied through ApplyRangeTask; with the panel down, every
	 * matching result goes to ApplyCellTask.
	 */
	public void onSuggestionsUpdated(final Block result, final int line, final int offset)
	{
		Block current;
		boolean ss;
		int dl;
		int dc;
		synchronized (this)
		{
			current = currentResult;
			ss = signatureShown;
			dc = caretColumn;
			dl = caretLine;
		}
		if (line != dl || offset != dc)
			return;
		if (ss)
		{
			if (current != result)
			{
				SwingUtilities.invokeLater(new ApplyRangeTask(offset, line, result, this));
			}
		}
		else
		{
			SwingUtilities.invokeLater(new ApplyCellTask(offset, line, result, this));
			return;
		}

	}

	/**
	 * Starts a catalog request for the token ending at the caret. It records the dot column and
	 * the line so onTextChangedAt can recognise the answer, then asks the model to select that
	 * region. Nothing happens when no accepted dot precedes the caret.
	 */
	private final void requestArgsHint()
	{
		final int lastElement = findTokenStart(caretColumn - 1, caretLine);
		if (lastElement == -1)
		{
			return;
		}

		synchronized (this)
		{
			argsRequested = true;
			argsLine = lastElement;
			argsColumn = caretLine;
		}
		sourceModel.selectRegion(caretLine, lastElement);
	}

	/**
	 * Forwards the span to the model only while the caret sits at a cell origin.
	 */
	private final void updateSignatureSelection(final int start, final int end)
	{
		if (sourceModel.isOriginAt(caretLine, caretColumn))
		{
			sourceModel.selectSpan(start, end, caretLine, caretColumn);
		}
	}

	/**
	 * Selects the first entry the lower-bound search finds for the text typed after the dot, e.g.
	 * typing "le" selects the first entry at or after "le". When the search returns -1, the last
	 * entry is selected.
	 */
	private final void selectMatchingSuggestion()
	{
		int prevElement = findDotBefore(caretColumn - 1, caretLine);
		char[] fragment = sourceDocument.getRegionChars(prevElement + 1, caretLine, caretColumn - 1 - prevElement);
		String fr = new String(fragment);

		final int q = ArraySearch.lowerBound(suggestions, fr, new TextSortComparator(this));
		if (q == -1)
		{
			suggestionList.setSelectedIndex(suggestions.length - 1);
		}
		else
		{
			suggestionList.setSelectedIndex(q);
		}
	}

	/**
	 * Moves sourceListener from the old model to the new one. Passing null only detaches it, which
	 * dispose uses.
	 */
	public void setSourceModel(final Grid model)
	{
		if (sourceModel != null)
		{
			sourceModel.removeListener(sourceListener);
		}

		sourceModel = model;

		if (sourceModel != null)
		{
			sourceModel.addListener(sourceListener);
		}
	}

	/**
	 * Synchronized so a snapshot never pairs a column from one caret position with a line from
	 * another.
	 */
	private final synchronized void updateCaret()
	{
		caretColumn = editor.getCursorColumn();
		caretLine = editor.getCursorRow();
	}

	/**
	 * Queues the changed span on the highlighter instead of handling it here.
	 */
	public void updateBounds(final int start, final int endLine, final int end, final int endColumn)
	{
		final LineSegment sel = new LineSegment(start, endLine, end, endColumn);
		highlighter.enqueue(sel);
	}

	/**
	 * The pane's parent must be a Viewport, or the cast throws. Give detachFromEditor the same
	 * pane to undo these registrations.
	 */
	public void installListeners(EditorPane pane)
	{
		pane.addFocusListener(focusHandler);
		((Viewport) pane.getParent()).addChangeListener(containerListener);
		pane.addKeyListener(keyHandler);
	}


	public void detachFromEditor(EditorPane pane)
	{
		pane.removeFocusListener(focusHandler);
		((Viewport) pane.getParent()).removeChangeListener(containerListener);
		pane.removeKeyListener(keyHandler);
	}
	/**
	 * False when the caret is disabled or its pixel position is outside the visible viewport area.
	 */
	private boolean hasCaretInEditor()
	{
		if (editor.isCaretEnabled() == false)
		{
			return false;
		}

		return isLocationInEditor(caretColumn, caretLine);
	}

	/**
	 * Makes pane the active editor, caches its caret, follows its position changes and schedules a
	 * deferred update.
	 */
	private void attachToEditor(final EditorPane pane)
	{
		editor = pane;
		updateCaret();
		pane.addPositionListener(documentListener);
		scheduleUpdate();
	}

	/**
	 * Clears editor only when pane is the active one, but always removes the listener, hides every
	 * popup and refreshes the footer indicator.
	 */
	private void detachEditor(final EditorPane pane)
	{
		if (pane == editor)
			editor = null;
		pane.removePositionListener(documentListener);
		hidePopups();
		updatePopupState();
	}

	/**
	 * Called after a layout change: the description box is hidden, and the signature panel and
	 * list are moved to their new positions or hidden if they no longer fit.
	 */
	private void restorePopups()
	{
		if (suggestionBoxShown)
		{
			hideSuggestionBox();
		}
		if (signatureShown)
		{
			positionSignaturePanel();
		}
		if (listShown)
		{
			positionListPanel();
		}
	}
	/**
	 * Converts the column and line to pixels and tests them against the viewport's visible
	 * rectangle. Returns false with no editor.
	 */
	private boolean isLocationInEditor(final int offset, final int line)
	{
		if (editor == null)
			return false;
		final Point p = new Point();
		p.y = editor.rowToY(line);
		p.x = editor.columnToX(offset, line);
		final Viewport container = (Viewport) editor.getParent();
		return container.getViewRect().contains(p);
	}

	/**
	 * Only matters while the description box is up and the caret lies in the span. It schedules
	 * ReloadAndRepaintTask when the model still has content at the caret, otherwise ReloadTask.
	 */
	private void onPointerMoved(final int start, final int endLine, final int end, final int endColumn)
	{
		boolean localsupr;
		int cl;
		int cc;

		synchronized (this)
		{
			localsupr = suggestionBoxShown;
			cc = caretColumn;
			cl = caretLine;
		}

		final LineSegment segment = new LineSegment(start, endLine, end, endColumn);
		boolean caretInside = segment.containsCoordinates(cl, cc);
		if (!caretInside)
		{
			return;
		}
		if (localsupr)
		{
			if (sourceModel.hasContent(cl, cc))
			{
				SwingUtilities.invokeLater(new ReloadAndRepaintTask(this));
			}
			else
			{
				SwingUtilities.invokeLater(new ReloadTask(this));
			}
		}
	}

	/**
	 * Detaches the active editor, which hides its popups, then removes the frame and document
	 * listeners, and finally the model listener through setSourceModel(null).
	 */
	public void dispose()
	{
		if (editor != null)
		{
			detachEditor(editor);
		}
		frame.getLayeredPane().removeComponentListener(resizeListener);
		sourceDocument.removeListener(documentListener);
		setSourceModel(null);
	}

	/**
	 * Returns the longest completion of pre shared by every entry whose label starts with it, or
	 * null when no entry does. It relies on matchedItems being sorted so that those entries are
	 * contiguous from the index the lower-bound search returns.
	 */
	private final String completeCommonPrefix(final String pre)
	{
		prefixMatched = false;
		int index = ArraySearch.lowerBound(matchedItems, pre, new TextComparator(this));
		if (index == -1)
		{
			return null;
		}
		if (!matchedItems[index].getLabel().startsWith(pre))
		{
			return null;
		}
		int last = index;
		while (last + 1 < matchedItems.length && matchedItems[last + 1].getLabel().startsWith(pre))
		{
			last++;
		}
		// One match gives its label, plus '(' for a derived entry and a closing ')' unless it is
		// locked, e.g. a derived unlocked "size" gives "size()" and a locked one gives "size(".
		if (last == index)
		{
			// unica soluzione disponibile
			prefixMatched = true;
			StringBuffer b = new StringBuffer(matchedItems[index].getLabel());
			if (matchedItems[index].isDerived())
			{
				b.append('(');
				if (!matchedItems[index].isLocked())
				{
					b.append(')');
				}
			}
			return b.toString();
		}
		else
		{
			// Several matches: first check whether they all carry the same label.
			Setting first = matchedItems[index];
			String firstString = first.getLabel();
			int start = index + 1;
			while (start <= last)
			{
				if (matchedItems[start].getLabel().equals(firstString) == false)
				{
					break;
				}
				start++;
			}
			// All labels are equal. If every entry is derived, add '(' and close it only when none
			// is locked; otherwise return the bare label.
			if (start == last + 1)
			{
				if (first.isDerived())
				{
					boolean canClose = first.isLocked();
					start = index + 1;
					while (start <= last)
					{
						Setting other = matchedItems[start];
						if (!other.isDerived())
						{
							break;
						}
						canClose = canClose || other.isLocked();
						start++;
					}
					if (start == last + 1)
					{
						StringBuffer result = new StringBuffer(first.getLabel());
						result.append('(');
						if (!canClose)
						{
							result.append(')');
						}
						return result.toString();
					}
				}
				return first.getLabel();
			}
			// portion of first string
			int csm = pre.length();
			// Extend csm while every matching label has the same character at that position. E.g.
			// pre "ge" with "getA" and "getB" stops at 3 and returns "get". With "get" and "getX",
			// charAt(3) on "get" throws and the result is also "get".
			try
			{
				while (true)
				{
					char first_ = firstString.charAt(csm);
					start = index + 1;
					while (start <= last)
					{
						char current_ = matchedItems[start].getLabel().charAt(csm);
						if (current_ != first_)
						{
							break;
						}
						start++;
					}
					if (start != last + 1)
					{
						break;
					}
					csm++;
				}
			}
			catch (StringIndexOutOfBoundsException io)
			{
				// the shortest label ends the common prefix
			}
			return firstString.substring(0, csm);
		}
	}

	/**
	 * Both corners must lie inside the layered pane. The bottom-right corner is tested at x+width
	 * and y+height against a strict bound, so a 100-pixel-wide panel at x 0 fits only in a pane at
	 * least 101 wide.
	 */
	private final boolean fitsInWindow(final Rectangle rect)
	{
		if (isWithinEditor(rect.x, rect.y) && isWithinEditor(rect.x + rect.width, rect.y + rect.height))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Fills textStyle with one line per parameter set, sorted with StringListComparator. Within
	 * each set the entry at the active index is styled as current. Sets the model marks ready use
	 * the colour styles from applySettings; the others use the gray styles.
	 */
	private final void renderSuggestionItems(final Block result, final IntPair corner)
	{
		textStyle.clear();
		final StringTable[] sets = new StringTable[result.getPartCount()];
		for (int i = 0; i < sets.length; i++)
		{
			sets[i] = result.getPart(i);
		}
		Sorter.sort(sets, new StringListComparator(this));
		int act;
		int cStart = 0;
		// If the model cannot place the caret among the entries, cStart stays 0.
		try
		{
			cStart = sourceModel.indexOf(corner.getRow(), corner.getColumn(), caretLine, caretColumn);
		}
		catch (IntegrityException re)
		{
			// no known active entry: the first one is highlighted
		}
		act = cStart;
		// act is the same for every set, so each line highlights the entry at that same index.
		for (int i = 0; i < sets.length; i++)
		{
			// An empty set is written as a single placeholder text in that set's plain style.
			if (sets[i].getSize() == 0)
			{
				TextStyle style;
				if (sets[i].isReady())
				{
					style = lineStyles.undoAction;
				}
				else
				{
					style = lineStyles.cutAction;
				}
				textStyle.addText(transformText(""), style);
			}
			else
			{
				for (int j = 0; j < sets[i].getSize(); j++)
				{
					TextStyle gap = null;
					TextStyle item = null;
					TextStyle active = null;
					if (sets[i].isReady())
					{
						gap = lineStyles.selectAllAction;
						if (j == act)
						{
							item = lineStyles.pasteAction;
							active = lineStyles.deleteAction;
						}
						else
						{
							item = lineStyles.undoAction;
							active = lineStyles.redoAction;
						}
					}
					else
					{
						gap = lineStyles.cutAction;
						if (j == act)
						{
							item = lineStyles.copyAction;
							active = lineStyles.copyAction;
						}
						else
						{
							item = lineStyles.cutAction;
							active = lineStyles.cutAction;
						}
					}
					String value, title;
					try
					{
						value = sets[i].getValue(j);
					}
					catch (IntegrityException re)
					{
						value = transformText("");
					}
					try
					{
						title = sets[i].getName(j);
					}
					catch (IntegrityException re)
					{
						// A missing name falls back to the 1-based index followed by '>', e.g. the
						// third entry shows "3>".
						title = (new StringBuffer("")).append(j + 1).append('>').toString();
					}
					// Each entry is written as its value plus a space in the active style, then
					// its title in the item style. A gap text separates entries.
					textStyle.addText((new StringBuffer(String.valueOf(value))).append(' ').toString(), active);
					textStyle.addText(title, item);
					if (j != sets[i].getSize() - 1)
					{
						textStyle.addText("", gap);
					}
				}
			}
			// A line break goes between sets but not after the last one.
			if (i != sets.length - 1)
			{
				textStyle.addLine();
			}
		}
	}

	/**
	 * Refills the description view with one view line per piece from wrapLines. clampWrapWidth
	 * runs first so the width matches the current window.
	 */
	private void showDescriptionLines(final String[] parts)
	{
		descriptionArea.clear();
		clampWrapWidth();

		final String[] measuredParts = wrapLines(parts);
		for (int i = 0; i < measuredParts.length - 1; i++)
		{
			final String spart = measuredParts[i];
			descriptionArea.addText(spart, descriptionStyle);
			descriptionArea.addLine();
		}
		descriptionArea.addText(measuredParts[measuredParts.length - 1], descriptionStyle);
	}

	/**
	 * Splits each part into pieces of at most wrapWidth characters. Each break is placed after the
	 * last non-identifier character inside the window, or cut hard when there is none. E.g. a
	 * width of 10 turns "foo.barBazQux" into "foo." and "barBazQux". An empty part adds no piece.
	 */
	private String[] wrapLines(final String[] parts)
	{
		Vector accumulator = new Vector();
		for (int i = 0; i < parts.length; i++)
		{
			String current = parts[i];
			int begin = 0;
			while (begin < current.length())
			{
				if (begin + wrapWidth >= current.length())
				{
					accumulator.addElement(current.substring(begin, current.length()));
					begin = current.length();
					continue;
				}
				int end = begin + wrapWidth - 1;
				while (end > begin && Character.isJavaIdentifierPart(current.charAt(end)))
				{
					end--;
				}
				if (end == begin)
				{
					end = begin + wrapWidth - 1;
				}
				accumulator.addElement(current.substring(begin, end + 1));
				begin = end + 1;
			}
		}
		final String[] measuredParts = new String[accumulator.size()];
		accumulator.copyInto(measuredParts);
		return measuredParts;
	}

	/**
	 * Position of the dot before index on the line, kept only if the model's setFocus accepts that
	 * position; otherwise -1.
	 */
	private int findTokenStart(final int index, final int line)
	{
		final int from = findDotBefore(index, line);
		if (from == -1)
		{
			return -1;
		}
		if (sourceModel.setFocus(line, from))
		{
			return from;
		}
		return -1;
	}

	/**
	 * Scans back from index, first clamped to the row's last character, through identifier
	 * characters to a '.'. Any other character, or reaching the row start, gives -1. A start
	 * position of 0 or below returns -1 without reading.
	 */
	private int findDotBefore(final int index, final int line)
	{
		int i = index;
		if (sourceDocument.getRowLength(line) <= index)
		{
			i = sourceDocument.getRowLength(line) - 1;
		}
		if (i > 0)
		{
			while (i >= 0)
			{
				char current = sourceDocument.charAt(i, line);
				if (current == '.')
				{
					return i;
				}
				if (!Character.isJavaIdentifierPart(current))
				{
					return -1;
				}
				i--;
			}
			return -1;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Puts the tip's bottom edge on the anchor's top, 5 px left of it, and pulls it left so it
	 * ends 5 px inside the right edge. The left and top edges are not clamped.
	 */
	private Point tipPositionAbove(int cOffset, int cLine)
	{
		final Dimension tipSize = tipWindow.getPreferredSize();
		final Container lp = frame.getLayeredPane();
		final Dimension window = lp.getSize();
		Point cpos = screenPositionOf(cOffset, cLine);
		cpos.y -= tipSize.height;
		cpos.x -= 5;
		if (cpos.x + tipSize.width > window.width)
		{
			cpos.x = window.width - tipSize.width - 5;
		}
		return cpos;
	}

	/**
	 * Converts an editor column and line to layered-pane coordinates: add the editor's screen
	 * origin, then subtract the layered pane's.
	 */
	private Point screenPositionOf(int cOffset, int cLine)
	{
		final Point cpos = editor.getLocationOnScreen();
		final int y = editor.rowToY(cLine);
		final int x = editor.columnToX(cOffset, cLine);
		final Point lpos = frame.getLayeredPane().getLocationOnScreen();
		cpos.translate(x, y);
		cpos.translate(-lpos.x, -lpos.y);
		return cpos;
	}

	/**
	 * Puts the panel's bottom 5 px above the anchor and pulls it left to stay 5 px inside the
	 * right edge.
	 */
	private Point positionAboveCaret(int cOffset, int cLine, Dimension prefSize)
	{
		final Container lp = frame.getLayeredPane();
		final Dimension window = lp.getSize();
		Point cpos = screenPositionOf(cOffset, cLine);
		cpos.y -= prefSize.height + 5;
		if (cpos.x + prefSize.width > window.width)
		{
			cpos.x = window.width - prefSize.width - 5;
		}
		return cpos;

	}

	/**
	 * Like positionAboveCaret, but when the panel would start less than 5 px from the left or top,
	 * that edge is pinned at 5 and the size is stretched instead. The width becomes the pane width
	 * minus 10, and the height becomes the room above the anchor minus 10. E.g. an anchor at y 60
	 * with a 200-high panel gives y -145, so y becomes 5 and the height 50.
	 */
	private Rectangle computePopupBounds(final int cOffset, final int cLine, final Dimension origSize)
	{
		final Dimension prefSize = new Dimension(origSize);
		final Container lp = frame.getLayeredPane();
		final Dimension window = lp.getSize();
		final Point cpos = screenPositionOf(cOffset, cLine);
		cpos.y -= prefSize.height + 5;
		if (cpos.x + prefSize.width > window.width)
		{
			cpos.x = window.width - prefSize.width - 5;
		}
		if (cpos.x < 5 && cpos.y < 5)
		{
			cpos.x = 5;
			prefSize.width = window.width - 10;
			if (prefSize.width < 0)
				prefSize.width = window.width;
			cpos.y = 5;
			prefSize.height = screenPositionOf(cOffset, cLine).y - 10;
			if (prefSize.height < 5)
				prefSize.height = window.height;
		}
		else if (cpos.x < 5)
		{
			cpos.x = 5;
			prefSize.width = window.width - 10;
			if (prefSize.width < 0)
				prefSize.width = window.width;
			// Only the left edge was out: if there is room, shift 20 px up and grow 20 px taller.
			if ((cpos.y - 20) >= 5)
			{
				cpos.y -= 20;
				prefSize.height += 20;
			}
		}
		else if (cpos.y < 5)
		{
			cpos.y = 5;
			prefSize.height = screenPositionOf(cOffset, cLine).y - 10;
			if (prefSize.height < 5)
				prefSize.height = window.height;
			// Only the top was out: if there is room, shift 20 px left and grow 20 px wider.
			if ((cpos.x - 20) >= 5)
			{
				cpos.x -= 20;
				prefSize.width += 20;
			}
		}

		return new Rectangle(cpos, prefSize);
	}

	/**
	 * Bounds for the scrollable description box one line below the caret. It adds 20 to the width
	 * of the Dimension it is given.
	 */
	private Rectangle computeBelowBounds(final Dimension prefSize)
	{
		prefSize.width += 20;
		final Container lp = frame.getLayeredPane();
		final Dimension window = lp.getSize();
		final Dimension cpSize = new Dimension(prefSize);
		final Point cpos = screenPositionOf(caretColumn, caretLine);
		cpos.y += editor.getLineHeight() + 5;
		if (cpos.x + prefSize.width > window.width)
		{
			cpos.x = window.width - prefSize.width - 5;
		}
		// When the box would run past the bottom, shrink it to the space below the caret minus 10.
		// If less than 5 px remain, keep the preferred height.
		final int remY = cpos.y + prefSize.height - window.height;
		if (remY > 0)
		{
			cpSize.height = window.height - cpos.y - 10;
			if (cpSize.height < 5)
			{
				cpSize.height = prefSize.height;
			}
		}
		return new Rectangle(cpos, cpSize);
	}

	/**
	 * Places the box one line plus 5 px below the caret, pulled left to stay inside the right
	 * edge.
	 */
	private Point computeBelowPosition(final Dimension prefSize)
	{
		final Container lp = frame.getLayeredPane();
		final Dimension window = lp.getSize();
		final Point cpos = screenPositionOf(caretColumn, caretLine);
		cpos.y += editor.getLineHeight() + 5;
		if (cpos.x + prefSize.width > window.width)
		{
			cpos.x = window.width - prefSize.width - 5;
		}
		return cpos;
	}

	/**
	 * Places the hint just under the line of the anchor, 5 px to its left, pulled left to stay
	 * inside the right edge.
	 */
	private Point computeHintPosition(final int cOffset, final int cLine)
	{
		final Dimension prefSize = hintWindow.getPreferredSize();
		final Container lp = frame.getLayeredPane();
		final Dimension window = lp.getSize();
		final Point cpos = screenPositionOf(cOffset, cLine);
		cpos.y += editor.getLineHeight();
		cpos.x -= 5;
		if (cpos.x + prefSize.width > window.width)
		{
			cpos.x = window.width - prefSize.width - 5;
		}
		return cpos;
	}

	/**
	 * Places the list 2 px under the line of the recorded dot, flipping to 2 px above it when it
	 * would run past the bottom. The right-edge clamp applies to either placement.
	 */
	private Point computeArgsPosition(final Dimension prefSize)
	{
		final Container lp = frame.getLayeredPane();
		final Dimension window = lp.getSize();
		final Point epos = screenPositionOf(argsLine, argsColumn);
		Point cpos = new Point(epos);
		cpos.y += editor.getLineHeight() + 2;
		final int remY = cpos.y + prefSize.height - window.height;
		if (remY > 0)
		{
			cpos = screenPositionOf(argsLine, argsColumn);
			cpos.y -= prefSize.height + 2;
		}
		if (cpos.x + prefSize.width > window.width)
		{
			cpos.x = window.width - prefSize.width - 5;
		}
		return cpos;
	}

	/**
	 * Tests the point against the layered pane's size: 0 <= x < width and 0 <= y < height.
	 */
	private final boolean isWithinEditor(final int x, final int y)
	{
		final Dimension size = frame.getLayeredPane().getSize();
		if (x < 0 || x >= size.width)
		{
			return false;
		}
		if (y < 0 || y >= (size.height))
		{
			return false;
		}
		return true;
	}

	private final boolean isPointInEditor(final Point point)
	{
		return isWithinEditor(point.x, point.y);
	}

	/**
	 * True when findTokenStart finds an accepted dot before index.
	 */
	private boolean hasSuggestionAt(final int index, final int checkL)
	{
		final int checkO = findTokenStart(index, checkL);
		if (checkO == -1)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Reconciles every popup with the cached caret, in a fixed order: the description box is
	 * hidden, the tip is re-anchored or shown, the signature is kept, refreshed or hidden, the
	 * list is reselected or hidden, and the hint is re-anchored or shown. animate chooses between
	 * only updating the model's span selection and fully re-rendering the signature text.
	 */
	private void updatePopups(final boolean animate)
	{
		if (editor == null)
			return;
		if (suggestionBoxShown)
		{
			hideSuggestionBox();
		}
		if (tipShown)
		{
			if (sourceModel.isOriginAt(caretLine, caretColumn))
			{
				final IntPair info = sourceModel.lookupCell(caretLine, caretColumn);
				// The cell origin moved, so the tip is rebuilt at the new origin.
				if (info.getRow() != anchorColumn || info.getColumn() != anchorLine)
				{
					hideTip();
					showTipAtCaret();
				}
			}
			else
			{
				hideTip();
			}
		}
		else
		{
			showTipAtCaret();
		}

		if (signatureShown)
		{
			if (sourceModel.isOriginAt(caretLine, caretColumn))
			{
				// The signature stays only while the model still links its anchor to the caret
				// position.
				if (sourceModel.hasSpanAt(signatureLine, signatureColumn, caretLine, caretColumn))
				{
					if (animate)
					{
						updateSignatureSelection(signatureLine, signatureColumn);
					}
					else
					{
						renderSuggestionItems(currentResult, new IntPair(signatureLine, signatureColumn));
						signaturePanel.repaint();
					}

				}
				else
				{
					hideSignature();
				}
			}
			else
			{
				hideSignature();
			}
		}
		if (listShown)
		{
			// The list stays while the caret is on the recorded line and the dot before it is
			// still the recorded dot.
			if (caretLine == argsColumn && findDotBefore(caretColumn - 1, caretLine) == argsLine)
			{
				selectMatchingSuggestion();
			}
			else
			{
				hideList();
			}
		}
		if (hintShown)
		{
			final int nt = findTokenStart(caretColumn - 1, caretLine);
			if (nt == -1)
			{
				hideHint();
			}
			else
			{
				if (nt != hintColumn || caretLine != hintLine)
				{
					hideHint();
					showHint();
				}
			}
		}
		else
		{
			showHint();
		}

		// Each update drops a pending completion request, so onTextChangedAt ignores a catalog
		// that arrives afterwards.
		argsRequested = false;
		suppressed = false;
		beepPending = false;

		updatePopupState();
	}

	/**
	 * Clears the flag under the lock before dismissing the panel. Unlike the tip, hint and box
	 * hiders, it does not refresh the footer indicator.
	 */
	private void hideSignature()
	{
		synchronized (this)
		{
			signatureShown = false;
		}
		signaturePanel.dismiss();
	}

	private void hideTip()
	{
		synchronized (this)
		{
			tipShown = false;
		}
		tipWindow.detach();
		updatePopupState();
	}

	private void hideSuggestionBox()
	{
		synchronized (this)
		{
			suggestionBoxShown = false;
		}
		descriptionPanel.dismiss();
		updatePopupState();
	}

	private void hideHint()
	{
		synchronized (this)
		{
			hintShown = false;
		}
		hintWindow.detach();
		updatePopupState();
	}

	/**
	 * Clears the flag and dismisses the panel; the footer indicator is not refreshed here either.
	 */
	private void hideList()
	{
		synchronized (this)
		{
			listShown = false;
		}
		suggestionPanel.dismiss();

	}

	/**
	 * Hides each popup whose flag is set, one after another.
	 */
	private void hidePopups()
	{
		if (suggestionBoxShown)
		{
			hideSuggestionBox();
		}
		if (tipShown)
		{
			hideTip();
		}
		if (signatureShown)
		{
			hideSignature();
		}
		if (hintShown)
		{
			hideHint();
		}
		if (listShown)
		{
			hideList();
		}
	}

	/**
	 * Replaces the text typed between the recorded dot and the caret with the selected entry's
	 * label. Non-editable locked entries get '(' appended. E.g. a dot at 4 and the caret at 7
	 * delete two characters at 5, then insert "length(" there, leaving the caret at 12. Nothing
	 * happens with no selection.
	 */
	private void insertSelectedSuggestion()
	{
		int index = suggestionList.getSelectedIndex();
		if (index == -1)
			return;
		Setting actionItem = suggestions[index];
		String content;
		if (actionItem.isEditable())
		{
			content = actionItem.getLabel();
		}
		else
		{
			if (actionItem.isLocked())
			{
				content = new StringBuffer(String.valueOf(actionItem.getLabel())).append('(').toString();
			}
			else
			{
				content = new StringBuffer(String.valueOf(actionItem.getLabel())).append("").toString();
			}
		}
		char[] dispatch = new char[content.length()];
		content.getChars(0, content.length(), dispatch, 0);

		// The delete and insert are bracketed by endUndoGroup calls, as in applyCompletion.
		sourceDocument.endUndoGroup();
		int action = caretColumn - argsLine - 1;
		if (action != 0)
		{
			sourceDocument.deleteChars(argsLine + 1, caretLine, action, editor);
		}
		sourceDocument.insertChars(argsLine + 1, caretLine, dispatch, editor);
		editor.moveCursor(argsLine + dispatch.length + 1, caretLine);
		sourceDocument.endUndoGroup();
		hideList();
	}

	/**
	 * Must run before applySettings, which binds these actions to keys; Tab gets the request
	 * action and F1 the commit action.
	 */
	private void createActions()
	{
		helpAction = new CommitEditAction(this);
		tabAction = new RequestHintAction(this);

		escapeAction = new HidePopupsAction(this);
		upAction = new SelectPreviousAction(this);
		nextAction = new SelectNextAction(this);
		pageUpAction = new PageUpAction(this);
		pageDownAction = new PageDownAction(this);
		enterAction = new ActivateAction(this);
	}

	/**
	 * Reads fonts, colours and the wrap width from the application settings, rebuilds both text
	 * views and all line styles, rebinds the keys, and recreates the panels.
	 */
	public void applySettings()
	{
		TypedProperties props = frame.getApp().getSettings();
		int fontSize = ((Integer) props.getValue(transformText(""))).intValue();
		descriptionArea = new RichTextView(fontSize);
		highlightColor = (Color) props.getValue(transformText(""));
		Color fontColor = (Color) props.getValue(transformText(""));
		descriptionStyle = new TextStyle(fontColor, Font.PLAIN, fontSize);
		wrapWidth = ((Integer) props.getValue(transformText(""))).intValue();
		// Bindings are cleared first, so repeated calls replace them instead of adding more.
		keyHandler.clearBindings();
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
		keyHandler.bind(ks, helpAction);
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		keyHandler.bind(ks, escapeAction);
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		keyHandler.bind(ks, tabAction);
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
		keyHandler.bind(ks, upAction);
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
		keyHandler.bind(ks, nextAction);
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0);
		keyHandler.bind(ks, pageUpAction);
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0);
		keyHandler.bind(ks, pageDownAction);
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		keyHandler.bind(ks, enterAction);
		fontSize = ((Integer) props.getValue(transformText(""))).intValue();
		textStyle = new RichTextView(fontSize);
		backgroundColor = (Color) props.getValue(transformText(""));

		lineStyles.undoAction = new TextStyle((Color) props.getValue(transformText("")), Font.PLAIN, fontSize);
		lineStyles.redoAction = new TextStyle((Color) props.getValue(transformText("")), Font.PLAIN, fontSize);
		lineStyles.pasteAction = new TextStyle((Color) props.getValue(transformText("")), Font.BOLD, fontSize);
		lineStyles.deleteAction = new TextStyle((Color) props.getValue(transformText("")), Font.BOLD, fontSize);
		lineStyles.selectAllAction = new TextStyle((Color) props.getValue(transformText("")), Font.BOLD, fontSize);
		lineStyles.cutAction = new TextStyle(Color.gray, Font.PLAIN, fontSize);
		lineStyles.copyAction = new TextStyle(Color.gray, Font.BOLD, fontSize);
		fontSize = ((Integer) props.getValue(transformText(""))).intValue();
		// buildPanels runs last because the panels take highlightColor and backgroundColor, which
		// are read above.
		buildPanels();

	}

	/**
	 * Sets the footer indicator to one mode number, first match wins. It is 2 when a tip shows
	 * without the signature panel, 1 when the box is hidden but the model has content at a visible
	 * caret, 3 when the hint shows with the list closed at a visible caret, and otherwise 0.
	 */
	private void updatePopupState()
	{
		ModeIndicator indicator = frame.getFooter().getPanel();
		boolean tip = editor != null && tipShown && !signatureShown;
		boolean suggest = editor != null && !suggestionBoxShown && !tip && hasCaretInEditor() && sourceModel.hasContent(caretLine, caretColumn);
		boolean list = editor != null && !listShown && !tip && !suggest && hasCaretInEditor() && hintShown;
		if (tip)
		{
			indicator.setMode(2);
		}
		else if (suggest)
		{
			indicator.setMode(1);
		}
		else if (list)
		{
			indicator.setMode(3);
		}
		else
		{
			indicator.setMode(0);
		}
	}

	/**
	 * Defers the work to the runner instead of doing it on this call.
	 */
	private void scheduleUpdate()
	{
		updateTimer.schedule();
	}

	/**
	 * Moves the signature panel above the caret's cell origin at its preferred size, or hides it
	 * when it no longer fits. There is no scrollable fallback here, unlike showSuggestions.
	 */
	private void positionSignaturePanel()
	{
		IntPair position = sourceModel.lookupCell(caretLine, caretColumn);
		final Dimension prefSize = signaturePanel.getPreferredSize();
		Point cpos = positionAboveCaret(position.getColumn(), position.getRow(), prefSize);
		final Rectangle bounds = new Rectangle(cpos, prefSize);
		if (fitsInWindow(bounds))
		{
			signaturePanel.setBounds(bounds);
		}
		else
		{
			hideSignature();
		}
	}

	/**
	 * Moves the list to the recorded dot at its preferred size, or hides it when it no longer
	 * fits.
	 */
	private void positionListPanel()
	{
		final Dimension prefSize = suggestionPanel.getPreferredSize();
		final Point cpos = computeArgsPosition(prefSize);
		final Rectangle bounds = new Rectangle(cpos, prefSize);
		if (fitsInWindow(bounds))
		{
			suggestionPanel.setBounds(bounds);
		}
		else
		{
			hideList();
		}
	}

	/**
	 * Limits wrapWidth to what fits in the pane minus 50 px, and raises a width under 80 toward 80
	 * when there is room. E.g. a pane 850 wide with 8-px characters allows 100: a width of 120
	 * drops to 100, and a width of 60 rises to 80.
	 */
	private void clampWrapWidth()
	{
		final Component paneCont = (Component) frame.getLayeredPane();
		final int butt = paneCont.getBounds().width;
		// maxChars*charWidth< butt
		final int maxChars = (butt - 50) / descriptionArea.getCharWidth();
		if (maxChars < wrapWidth)
		{
			wrapWidth = maxChars;
		}
		else if (wrapWidth < 80)
		{
			if (wrapWidth < maxChars)
			{
				wrapWidth = (maxChars < 80) ? maxChars : 80;
			}
		}
	}

	/**
	 * Creates new panels on each call: the description box uses highlightColor, the signature
	 * panel uses backgroundColor, and the list panel has a thinner inset.
	 */
	private void buildPanels()
	{
		descriptionPanel = new PopupPanel(this);
		descriptionPanel.setLayout(new BorderLayout());
		descriptionPanel.setBackground(highlightColor);
		descriptionPanel.setBorder(BorderFactory.createCompoundBorder(EtchedBorder.getBorder(0), BorderFactory.createEmptyBorder(3, 3, 3, 3)));
		tipWindow = new FloatingOverlay(this, frame.getIcons().getIcon(transformText("")));

		signaturePanel = new PopupPanel(this);
		signaturePanel.setLayout(new BorderLayout());
		signaturePanel.setBackground(backgroundColor);
		signaturePanel.setBorder(BorderFactory.createCompoundBorder(EtchedBorder.getBorder(0), BorderFactory.createEmptyBorder(3, 3, 3, 3)));
		hintWindow = new FloatingOverlay(this, frame.getIcons().getIcon(transformText("")));

		suggestionPanel = new PopupPanel(this);
		suggestionPanel.setLayout(new BorderLayout());
		suggestionPanel.setBorder(BorderFactory.createCompoundBorder(EtchedBorder.getBorder(0), BorderFactory.createEmptyBorder(2, 2, 2, 2)));

	}

	/**
	 * Creates every listener, the runner, the highlighter, lineStyles and the renderer before
	 * applySettings, which needs keyHandler, the actions and lineStyles to exist.
	 */
	public CompletionController(final MainFrame frame, final DocumentView doc)
	{
		this.frame = frame;
		sourceDocument = doc;

		resizeListener = new ComponentResizeAdapter(this);
		frame.getLayeredPane().addComponentListener(resizeListener);

		sourceListener = new EditorEventListener(this);

		focusHandler = new EditorFocusListener(this);
		documentListener = new EditorDocumentListener(this);

		containerListener = new RefreshOnChangeListener(this);
		keyHandler = new KeyBindingAdapter(this);

		updateTimer = new DeferredRunner(this);
		highlighter = new EventQueue(this);
		lineStyles = new ActionSet();
		listRenderer = new ItemCellRenderer(this);

		doc.addListener(documentListener);
		createActions();
		applySettings();
	}

	/**
	 * Maps each character by subtracting the key character at the same position modulo the key
	 * length, adding 127 when the result is zero or below.
	 */
	private static final String transformText(String message)
	{
		char[] chars = message.toCharArray();
		char[] key = "".toCharArray();
		int charSize = chars.length;
		int keySize = key.length;
		for (int i = 0; i < charSize; i++)
		{
			int keyIndex = i % keySize;
			int currentValue = chars[i] - key[keyIndex];
			if (currentValue <= 0)
				currentValue += (127);
			chars[i] = (char) currentValue;
		}
		return new String(chars);
	}

	// Access points for the controller's listener, task and action classes
	static MainFrame getFrame(CompletionController c) { return c.frame; }
	static EditorPane getEditor(CompletionController c) { return c.editor; }
	static Grid getSourceModel(CompletionController c) { return c.sourceModel; }
	static int getCaretLine(CompletionController c) { return c.caretLine; }
	static int getCaretColumn(CompletionController c) { return c.caretColumn; }
	static int getSignatureLine(CompletionController c) { return c.signatureLine; }
	static int getSignatureColumn(CompletionController c) { return c.signatureColumn; }
	/**
	 * Returns the deferred update runner.
	 */
	static DeferredRunner getDescriptionPanel(CompletionController c) { return c.updateTimer; }
	static JList getSuggestionList(CompletionController c) { return c.suggestionList; }
	static Setting[] getSuggestions(CompletionController c) { return c.suggestions; }
	static boolean isArgsShown(CompletionController c) { return c.listShown; }
	static boolean isSignatureShown(CompletionController c) { return c.signatureShown; }
	static void setSuppressed(CompletionController c, boolean value) { c.suppressed = value; }
	/**
	 * Each invoke wrapper forwards to the private method in its body, whose name can differ: e.g.
	 * invokeShowTip opens the description box, and invokeShowHint refreshes the caret and
	 * schedules an update.
	 */
	static void invokeShowSuggestionBoxUpdate(CompletionController c) { c.restorePopups(); }
	static void invokeShowHint(CompletionController c) { c.refreshPosition(); }
	static void invokeShowSuggestionList(CompletionController c) { c.onListClosed(); }
	static void invokeShowTip(CompletionController c) { c.showSuggestionBox(); }
	static void invokeRequestHint(CompletionController c) { c.requestArgsHint(); }
	static void invokeInsertSelected(CompletionController c) { c.insertSelectedSuggestion(); }
	static void invokeHideHint(CompletionController c) { c.hideHint(); }
	static void invokeHideList(CompletionController c) { c.hideList(); }
	static void invokeHidePopups(CompletionController c) { c.hidePopups(); }
	static void invokeHideSuggestionBox(CompletionController c) { c.hideSuggestionBox(); }
	static void invokeAttach(CompletionController c, EditorPane pane) { c.attachToEditor(pane); }
	static void invokeDetach(CompletionController c, EditorPane pane) { c.detachEditor(pane); }
	static void invokeUpdatePopups(CompletionController c, boolean animate) { c.updatePopups(animate); }
	static void invokeSelectionChanged(CompletionController c, int start, int end) { c.updateSignatureSelection(start, end); }
	static boolean invokeHasSuggestionAt(CompletionController c, int index, int line) { return c.hasSuggestionAt(index, line); }
	static int invokeFindTokenStart(CompletionController c, int index, int line) { return c.findTokenStart(index, line); }
	static void invokeShowSuggestions(CompletionController c, int start, int end, int line, int offset, Block result) { c.showSuggestions(start, end, line, offset, result); }
	static void invokeApplyCompletion(CompletionController c, Catalog setting, int offset, int line) { c.applyCompletion(setting, offset, line); }
	static void invokeTextChanged(CompletionController c, Catalog setting, int offset, int line) { c.onTextChangedAt(setting, offset, line); }
	/**
	 * Forwards span notifications to onPointerMoved.
	 */
	static void invokeBoundsChanged(CompletionController c, int start, int endLine, int end, int endColumn) { c.onPointerMoved(start, endLine, end, endColumn); }
}
