/*
 * Shows a titled panel whose body is a StatusIndicator that can be swapped in or out. The three
 * state methods set that indicator's state. showLocation and clearLocation reach the enclosing
 * window, which must be an AppContext, and call its document manager.
 */
package com.vallaren.ui.dialog;

public class AboutPanel
  extends com.vallaren.ui.TitledPanel
{
  private StatusIndicator content2;
  
  public StatusIndicator getContent()
  {
    return content2;
  }
  
  public AboutPanel(AppContext app)
  {
    this.content2 = new StatusIndicator(app);
    setDoubleBuffered(true);
  }
  
  public void updateContent()
  {
    setTitle("\u00a9 1998-2000 Example Corp");
  }
  
  public void setContentVisible(boolean visible)
  {
    if (visible) {
      setContent(this.content2);
    } else {
      // A null body removes the indicator from view, but the indicator object is kept for the next
      // setContentVisible(true).
      setContent(null);
    }
  }

  public void setConnecting() { getContent().setState(StatusIndicator.STATE_OFFLINE); }

  public void showIdle() { getContent().setState(StatusIndicator.STATE_NONE); }

  public void showBusy() { getContent().setState(StatusIndicator.STATE_ONLINE); }

  public void showLocation(String path, int line) { ((AppContext) javax.swing.SwingUtilities.getWindowAncestor(this)).getDocumentManager().openFrom(path, line - 1); }

  public void clearLocation() { ((AppContext) javax.swing.SwingUtilities.getWindowAncestor(this)).getDocumentManager().startTimer(); }
}
