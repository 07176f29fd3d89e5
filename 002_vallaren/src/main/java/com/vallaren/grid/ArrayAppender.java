/*
 * Both public methods append the reason to a copy of the template and pass the longer array, with
 * the stored SessionManager, to a SessionManager static method: refreshHelperOf for loadClass,
 * resolveItemOf for defineClass.
 */
package com.vallaren.grid;

import com.vallaren.evaluator.TypeEnvironment;

class ArrayAppender extends TypeEnvironment
{
   private SessionManager target;

   public void loadClass(String[] template, String reason)
   {
      // An empty template gives a one-element array holding only the reason, and the template
      // array itself is not modified.
      String[] temp = new String[template.length + 1];

      for (int x = 0; (x < template.length); x++)
      {
         temp[x] = template[x];
      }

      temp[temp.length - 1] = reason;
      SessionManager.refreshHelperOf(target, temp);
   }

   public void defineClass(String[] template, String reason)
   {
      String[] temp = new String[template.length + 1];

      for (int x = 0; (x < template.length); x++)
      {
         temp[x] = template[x];
      }

      temp[temp.length - 1] = reason;
      SessionManager.resolveItemOf(target, temp);
   }

   ArrayAppender(SessionManager target)
   {
      super();
      this.target = target;
   }
}
