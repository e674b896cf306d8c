// Stand-in of the IDE's node viewer factory.
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/** Stand-in: makes a viewer tab for each node it can display. */
public interface NodeViewerFactory {
  boolean canDisplayNode(Node node);

  NodeViewer createNodeViewer(Context context);
}
