package com.vallaren.ui.tree;

import com.vallaren.ui.TitledPanel;

public class AboutPanel3 extends TitledPanel
{
   private StatusIndicator content2;

   public StatusIndicator getIndicator()
   {
      return content2;
   }

   public AboutPanel3(AppContext manager)
   {
      content2 = new StatusIndicator(manager);
      setDoubleBuffered(true);
   }
    
   public void updateContent()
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

   /* The status panel's indicator under the names the editor parts call; refresh puts its own title back after a status message (LoaderThread). */
}
