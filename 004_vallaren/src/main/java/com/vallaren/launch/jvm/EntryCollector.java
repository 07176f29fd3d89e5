/*
 * ResourceDispatcher callback that appends to a caller's Vector the path of each resource whose
 * path ends with a fixed suffix. When checkTimes is set, it first looks up a counterpart path in
 * the FileSearcher's store and skips the entry only if that counterpart is an AbstractResource
 * larger than the entry.
 */
package com.vallaren.launch.jvm;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;
import com.vallaren.archive.ResourceDispatcher;

import java.util.Vector;

final class EntryCollector extends ResourceDispatcher {
   private final FileSearcher index;
   private final String prefix;
   /**
    * Caller-owned Vector, filled in place in dispatch order.
    */
   private final Vector names;
   private final boolean checkTimes;
   /**
    * Count of leading path characters that prefix replaces when the counterpart path is built.
    */
   private final int prefixLength;

   EntryCollector(String prefix, Vector output, boolean freshOnly, int origPrefixLength, FileSearcher index) {
      this.prefix = prefix;
      this.names = output;
      this.checkTimes = freshOnly;
      this.prefixLength = origPrefixLength;
      this.index = index;
   }

   protected void onResource(AbstractResource entry) {
      String path = entry.getPath();
      if (path.endsWith(decode(""))) {
         if (!this.checkTimes) {
            this.names.addElement(path);
         } else {
            // skip the entry when its derived counterpart exists and is newer
            Resource existing = FileSearcher.getStore(this.index).resolvePath(this.prefix + path.substring(this.prefixLength, path.length() - 5) + decode(""));
            // Anything that is not an AbstractResource, null included, counts as no counterpart
            // and the entry is kept.
            if (!(existing instanceof AbstractResource) || ((AbstractResource)existing).getSize() <= entry.getSize()) {
               this.names.addElement(path);
            }
         }
      }

   }
   private static String decode(String s){char[] codes="".toCharArray();char[] t=s.toCharArray();
   		for(int i=0,n=t.length,keyLen=codes.length;i<n;i++){int index=i%keyLen;t[i]=(char)((t[i]-codes[index]<=0) ? t[i]-codes[index]+127 : t[i]-codes[index]);}
   		return new String(t);}

}
