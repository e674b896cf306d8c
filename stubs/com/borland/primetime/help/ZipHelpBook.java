// Stand-in of the IDE's help book: a jar of help pages.
package com.borland.primetime.help;

import java.io.File;

/** Stand-in: a help jar, found in target/, where the build puts it. */
public class ZipHelpBook {
  private final File file;

  public ZipHelpBook(String name) {
    file = new File("target", name).getAbsoluteFile();
  }

  public File getFile() {
    return file;
  }
}
