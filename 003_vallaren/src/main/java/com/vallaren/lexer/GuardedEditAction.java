package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class GuardedEditAction extends BaseAction
{
    /**
     * Wraps editor action
     */
		public void actionPerformed(ActionEvent e)
		{
			if(!grid.isSelecting()){
			    // Restart selection
				grid.setAnchor(grid.getCaretCol(), grid.getCaretRow());
			}

			// Set dirty flag; perform edit; clean up
			CodeEditor.setDirty(grid, true);
			delegate.actionPerformed(e);
			CodeEditor.setDirty(grid, false);
			
			// Extend selection to the new caret location
			grid.setPointer(grid.getCaretCol(), grid.getCaretRow());
			grid.setSelecting(true);
		}
		
		GuardedEditAction(ActiveAction delegate, CodeEditor grid)
		{
			this.delegate = delegate;
			this.grid = grid;
		}
		
        /**
         * Delegate action
         */
		private final ActiveAction delegate;
		
        /**
         * Holds code editor instance which this action is currently working
         * on
         */
		private final CodeEditor grid;
}
