// Stand-in of the IDE's editor: a plain Swing editor pane that moves to a line.
package com.borland.primetime.editor;

import javax.swing.JEditorPane;
import javax.swing.text.Element;

/** Stand-in: an editor pane with line navigation. */
public class EditorPane extends JEditorPane {
  /** Puts the caret at the start of a line, counted from 1. */
  public void gotoLine(int line, boolean center) {
    gotoPosition(line, 1, center);
  }

  /** As gotoLine(line, center); the stand-in ignores the last argument. */
  public void gotoLine(int line, boolean center, int unused) {
    gotoPosition(line, 1, center);
  }

  /** Puts the caret at a line and column, both counted from 1, kept inside the text. */
  public void gotoPosition(int line, int column, boolean center) {
    Element root = getDocument().getDefaultRootElement();
    Element row = root.getElement(Math.max(0, Math.min(line, root.getElementCount()) - 1));
    setCaretPosition(Math.min(row.getStartOffset() + Math.max(column - 1, 0), row.getEndOffset() - 1));
  }
}
