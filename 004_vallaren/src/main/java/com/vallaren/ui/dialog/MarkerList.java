/*
 * Keeps two kinds of line markers on a text buffer, kind 0 for breakpoints and kind 1 for
 * bookmarks, and loads two icons for them in the constructor. Queries enumerate the markers of a
 * kind and scan them linearly, and collectMarkers removes duplicates through a hash table before
 * copying them into an array. suspend and resume detach the list from the document's listeners and
 * attach it again.
 */
package com.vallaren.ui.dialog;

import com.vallaren.lexer.ImageMarkers;
import com.vallaren.lexer.TextBuffer;
import com.vallaren.checksum.OpenHashTable;
import javax.swing.ImageIcon;

import java.util.Enumeration;
import java.util.Vector;

public class MarkerList extends ImageMarkers {
   private static final int KIND_BREAKPOINT = 0;
   private static final int KIND_BOOKMARK = 1;

   public int nextMarkerAfter(int line) {
      int min = Integer.MAX_VALUE;
      Enumeration markers = this.markerEnumeration(0);

      while(markers.hasMoreElements()) {
         int val = (Integer)markers.nextElement();
         if (val > line && val < min) {
            min = val;
         }
      }

      if (min == Integer.MAX_VALUE) {
         return -1;
      } else {
         return min;
      }
   }

   public int previousMarkerBefore(int line) {
      int max = -1;
      Enumeration markers = this.markerEnumeration(0);

      while(markers.hasMoreElements()) {
         int val = (Integer)markers.nextElement();
         if (val < line && val > max) {
            max = val;
         }
      }

      return max;
   }

   public Integer[] getBreakpoints() {
      return this.collectMarkers(0);
   }

   private Integer[] collectMarkers(int kind) {
      Enumeration markers = this.markerEnumeration(kind);
      // Duplicates collapse because each line is stored as its own key; the array follows the
      // table's key order, not line order.
      OpenHashTable cache = new OpenHashTable();

      while(markers.hasMoreElements()) {
         Integer key = (Integer)markers.nextElement();
         cache.put(key, key);
      }

      Vector v = new Vector();
      Enumeration k = cache.keys();

      while(k.hasMoreElements()) {
         v.addElement((Integer)k.nextElement());
      }

      Integer[] array = new Integer[v.size()];
      v.copyInto(array);
      return array;
   }

   public Integer[] getBookmarks() {
      return this.collectMarkers(1);
   }

   public boolean hasBreakpoint(int line) {
      return this.hasMarker(line, 0);
   }

   public boolean hasBookmark(int line) {
      return this.hasMarker(line, 1);
   }

   /**
    * Two icons are added one after the other, with their lookup names produced by transformString.
    */
   public MarkerList(AppContext owner, TextBuffer buffer) {
      super(buffer);
      this.addImage(((ImageIcon)owner.getIconLibrary().getIcon(transformString(""))).getImage());
      this.addImage(((ImageIcon)owner.getIconLibrary().getIcon(transformString(""))).getImage());
   }

   public void clearBreakpoints() {
      this.removeMarkers(0);
   }

   public void clearBookmarks() {
      this.removeMarkers(1);
   }

   public void toggleBreakpoint(int n) {
      this.toggleMarker(0, n);
   }

   public void toggleBookmark(int n) {
      this.toggleMarker(1, n);
   }

   // Undoes the key-based character shift applied to the string literals.
   private static String transformString(String s) {
      // Subtracts the key character at each index modulo the key length and adds 127 to any result
      // of zero or less.
      char[] chars = s.toCharArray();
      char[] keyArray = "".toCharArray();
      int len = chars.length;
      int keyLen = keyArray.length;

      for(int i = 0; i < len; ++i) {
         int temp = chars[i] - keyArray[i % keyLen];
         if (temp <= 0) {
            temp += 127;
         }

         chars[i] = (char)temp;
      }

      return new String(chars);
   }


   /**
    * While suspended the list receives no document changes until resume registers it again.
    */
   public void suspend() { this.document.removeListener(this); }
   public void resume() { this.document.addListener(this); }
}
