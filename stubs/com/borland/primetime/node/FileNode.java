// Stand-in of the IDE's file node.
package com.borland.primetime.node;

import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;

/** Stand-in: an open file and its buffer. */
public class FileNode extends Node {
  private final Url url;
  private final Buffer buffer;

  /** @throws java.io.UncheckedIOException if the file can't be read */
  public FileNode(Url url) {
    this.url = url;
    this.buffer = new Buffer(url.getFileObject());
  }

  public Url getUrl() {
    return url;
  }

  public Buffer getBuffer() {
    return buffer;
  }

  /** The name shown in the project view. */
  public String toString() {
    return url.getFileObject().getName();
  }
}
