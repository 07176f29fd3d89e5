package com.vallaren.o3.suffix;

import com.vallaren.parser.ArgVisitor;
import com.vallaren.parser.CompilationUnit;
import com.vallaren.parser.Sequence2;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.SourceParseException;
import com.vallaren.parser.SourceParser;

import java.io.Reader;

/**
 * Parses a list of names and strips it, together with the element that
 * follows it, from the end of a name array.
 */

public 
class SuffixMatcher
extends SourceParser {

  private String[] suffixes;

  public 
  void packageDeclaration(CompilationUnit s, Sequence2 r)
  throws ParseFailure {
    super.packageDeclaration(s, r);
    throw new ParseFailure();
  }

  public 
  void name(Sequence2 s, String[] r)
  throws ParseFailure {
    super.name(s, r);
    suffixes = r;
  }

  public 
  String[] parseSuffixes(Reader r) {
    suffixes = new String[]{};
    try {
      super.parse(new ArgVisitor(), r);
    } catch (SourceParseException _e) {
      // a failed parse returns whatever was stored before it
    }
    return suffixes;
  }
  
  public 
  String[] stripSuffixes(Reader r, String[] n) {
    String[] $a = this.parseSuffixes(r);
    if (($a.length > (n.length - 1))) {
      return null;
    }
    for (int $p = (0); $p < $a.length; $p++) {
      if (!($a[$p].equals(n[($p + ((n.length - $a.length) - 1))]))) {
        return null;
      }
    }
    String[] $n = new String[(n.length - $a.length) - 1];
    for (int $p = 0; $p < $n.length; $p++) {
      $n[$p] = n[$p];
    }
    return $n;
  }
  
}
