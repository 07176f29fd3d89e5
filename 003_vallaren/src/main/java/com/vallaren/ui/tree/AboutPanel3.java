package com.vallaren.ui.tree;

import com.vallaren.ui.TitledPanel;

public class AboutPanel3 extends TitledPanel
{
   private StatusIndicator content2;

   public StatusIndicator getContent()
   {
      return content2;
   }

   public AboutPanel3(AppContext manager)
   {
      content2 = new StatusIndicator(manager);
      setDoubleBuffered(true);
   }
    
   public void updateLayout()
   {
      setTitle("\u00a9 1998-99 Example Vendor");
   }

   public void setContentEnabled(boolean enabled)
   {
      if(enabled)
         setContent(content2);
      else
         setContent(null);
   }

   /** 004's TitledPanel (the built copy) calls its content update this; same as {@link #updateLayout()}. */
   public void updateContent()
   {
      updateLayout();
   }
   /* The status panel's indicator under the names the editor parts call; refresh puts its own title back after a status message (LoaderThread). */
   public StatusIndicator getIndicator() { return getContent(); }
   public StatusIndicator getFollowHolder() { return getContent(); }
   public void refresh() { updateLayout(); }
}
