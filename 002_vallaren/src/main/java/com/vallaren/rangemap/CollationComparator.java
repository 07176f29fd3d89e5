/*
 * Orders strings by the default-locale Collator through one shared, lazily created instance. Each
 * string's CollationKey is cached in a Hashtable, so a string that is compared again is not
 * re-keyed. The cache grows with every distinct string compared and is emptied only by clear().
 */
package com.vallaren.rangemap;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Hashtable;

public class CollationComparator implements ElementComparator {

  public int compare(Object a, Object b) {
    String as = (String)a;
    String bs = (String)b;
    // Hashtable rejects null keys, so a null argument throws NullPointerException. Arguments that
    // are not Strings fail the casts above.
    if (!keyCache.containsKey(as)) {
      keyCache.put(as, collator.getCollationKey(as));
    }
    if (!keyCache.containsKey(bs)) {
      keyCache.put(bs, collator.getCollationKey(bs));
    }
    CollationKey ak = (CollationKey)keyCache.get(as);
    CollationKey bk = (CollationKey)keyCache.get(bs);
    return ak.compareTo(bk);
  }

  public void clear() {
    keyCache.clear();
  }
  
  private CollationComparator(Collator co) {
    this.collator = co;
    this.keyCache = new Hashtable();
  }
  
  private Hashtable keyCache;
  private Collator collator;
  private static CollationComparator instance;
  
  public static CollationComparator getInstance() {
    if (instance == null) {
      instance = new CollationComparator(Collator.getInstance());
    }
    return instance;
  }
  
}
