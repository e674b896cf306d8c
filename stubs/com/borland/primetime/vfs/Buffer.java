// Stand-in of the IDE's file buffer: the text of an open file, shared with its editor.
package com.borland.primetime.vfs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** Stand-in: a file's text, read once as UTF-8; edits in its document count. */
public class Buffer {
  private final Document document = new PlainDocument();

  /** @throws UncheckedIOException if the file can't be read */
  public Buffer(File file) {
    try {
      document.insertString(0, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), null);
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    } catch (BadLocationException ex) {
      throw new IllegalStateException(ex);
    }
  }

  public Document getDocument() {
    return document;
  }

  /** The current text, unsaved edits included, as UTF-8. */
  public InputStream getInputStream() {
    try {
      return new ByteArrayInputStream(document.getText(0, document.getLength()).getBytes(StandardCharsets.UTF_8));
    } catch (BadLocationException ex) {
      throw new IllegalStateException(ex);
    }
  }
}
