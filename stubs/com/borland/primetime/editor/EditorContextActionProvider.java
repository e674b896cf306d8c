// Stand-in of the IDE's provider of editor context menu actions.
package com.borland.primetime.editor;

import javax.swing.Action;

/** Stand-in: gives the editor's context menu an action, or null; lower priorities come first. */
public interface EditorContextActionProvider {
  Action getContextAction(EditorPane editor);

  int getPriority();
}
