// Stand-in of the IDE's text file node; the stand-in host opens every file as one.
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

/** Stand-in: an open text file. */
public class TextFileNode extends FileNode {
  public TextFileNode(Url url) {
    super(url);
  }
}
