// Stand-in of the IDE's virtual file system address: here always a local file.
package com.borland.primetime.vfs;

import java.io.File;

/** Stand-in: a local file address. */
public class Url {
  private final File file;

  public Url(File file) {
    this.file = file.getAbsoluteFile().toPath().normalize().toFile();
  }

  public File getFileObject() {
    return file;
  }

  /** The file's absolute path. */
  public String getFullName() {
    return file.getPath();
  }

  /** The file's absolute path. */
  public String getFile() {
    return file.getPath();
  }

  public Url getParent() {
    return new Url(file.getParentFile());
  }
}
