// Stand-in of the IDE's node viewer: one tab on an open node.
package com.borland.primetime.ide;

import javax.swing.JComponent;

/** Stand-in: a tab shown for an open node. */
public interface NodeViewer {
  String getViewerTitle();

  JComponent getViewerComponent();
}
