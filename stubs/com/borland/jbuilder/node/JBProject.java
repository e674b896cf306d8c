// Stand-in of the IDE's Java project.
package com.borland.jbuilder.node;

import com.borland.primetime.node.Project;

/** Stand-in: the host's one project. */
public class JBProject extends Project {
}
