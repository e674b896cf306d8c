// Stand-in of the IDE's node: something open in the project.
package com.borland.primetime.node;

/** Stand-in: an open item. */
public abstract class Node {
}
