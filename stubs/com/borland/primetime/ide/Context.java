// Stand-in of the IDE's viewing context: which node a viewer is made for.
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/** Stand-in: a node shown in a browser. */
public class Context {
  private final Node node;

  public Context(Node node) {
    this.node = node;
  }

  public Node getNode() {
    return node;
  }
}
