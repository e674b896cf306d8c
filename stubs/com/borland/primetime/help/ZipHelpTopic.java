// Stand-in of the IDE's help topic in a help book.
package com.borland.primetime.help;

import java.net.MalformedURLException;
import java.net.URL;

/** Stand-in: a page at a path inside a help jar. */
public class ZipHelpTopic extends HelpTopic {
  private final ZipHelpBook book;
  private final String path;

  public ZipHelpTopic(ZipHelpBook book, String path) {
    this.book = book;
    this.path = path;
  }

  public URL getUrl() {
    try {
      return new URL("jar:" + book.getFile().toURI() + "!/" + path);
    } catch (MalformedURLException ex) {
      throw new IllegalArgumentException(ex);
    }
  }
}
