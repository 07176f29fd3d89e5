package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.format.GrepSearcher;
import com.vallaren.format.InvalidPatternException;
import com.vallaren.format.SearchListener;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Searches the chosen folders (FindDialog) and lists each matching line,
 * its path, line number and text, in a console document of the main window.
 */
class FileSearchService implements SearchListener {
  private final AppContext owner;
  private final GrepSearcher searcher;
  private PrintStream out;

  FileSearchService(AppContext owner) {
    this.owner = owner;
    this.searcher = new GrepSearcher(this);
  }

  /**
   * Starts the search; false when the pattern is not valid.
   */
  public boolean search(AbstractDirectory[] directories, String pattern, boolean useRegex, boolean caseInsensitive,
      boolean wholeWord, boolean inverted) {
    ConsoleView view = new ConsoleView(owner);
    owner.getDocumentManager().addDocument(view);
    out = view.getPrintStream();
    try {
      searcher.search(directories, pattern, useRegex, caseInsensitive, wholeWord, inverted);
      return true;
    }
    catch (InvalidPatternException e) {
      return false;
    }
  }

  public void onMatchBlock(AbstractResource entry, int line, char[] buffer, int offset, int length) {
    out.println(entry.getPath() + "" + line + "" + new String(buffer, offset, length));
  }

  public void onError(AbstractResource entry, IOException exception) {
    out.println(entry.getPath() + "" + exception.getMessage());
  }

  public void onResult(AbstractDirectory directory) {
  }

  public void onFileStart(AbstractResource file) {
  }

  public void onFileEnd(AbstractResource file) {
  }

  public void onSearchStart() {
  }

  public void onSearchEnd() {
    out.flush();
  }
}
