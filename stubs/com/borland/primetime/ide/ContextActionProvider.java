// Stand-in of the IDE's provider of project view context menu actions.
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import javax.swing.Action;

/** Stand-in: gives the project view's context menu an action for the selected nodes, or null. */
public interface ContextActionProvider {
  Action getContextAction(Browser browser, Node[] nodes);
}
