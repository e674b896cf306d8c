// Stand-in of the IDE's project.
package com.borland.primetime.node;

/** Stand-in: the project that files are opened in. */
public class Project {
}
