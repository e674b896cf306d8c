/*
 * Validates XML files through the Validate context item of the project view and the editor, and
 * reads the message of the dialog XMLValidateMenu shows. Success gives "is valid", a SAX parse
 * error gives "is not valid" with line and column, and other failures give "is not valid" without
 * a position.
 */
package wood.keith.opentools.xmltools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Validate, from the project view and the editor.
 */
class XMLValidateMenuTest {

  /**
   * books must hold one or more book elements, each of text only.
   */
  static final String DTD = "<!ELEMENT books (book+)>\n<!ELEMENT book (#PCDATA)>\n";

  @TempDir
  File dir;

  @Test
  void validateFromProjectViewSaysValid() throws Exception {
    Host.write(dir, "books.dtd", DTD);
    Host.open(Host.write(dir, "books.xml", "<!DOCTYPE books SYSTEM \"books.dtd\">\n<books><book>Dune</book></books>\n"), "Source");
    Browser browser = Host.start();
    String message = Host.dialog(Host.item(browser.getProjectView().createContextMenu(), "Validate")::doClick);
    assertTrue(message.startsWith("books.xml is valid"), message);
  }

  @Test
  void validateFromEditorGivesErrorPositionAndCountsEdits() throws Exception {
    Host.write(dir, "books.dtd", DTD);
    Host.open(Host.write(dir, "bad.xml", "<!DOCTYPE books SYSTEM \"books.dtd\">\n<books>\n<title/>\n</books>\n"), "Source");
    EditorPane editor = Host.showing(Host.start(), EditorPane.class).get(0);
    String message = Host.dialog(Host.item(EditorManager.createContextMenu(editor), "Validate")::doClick);
    assertTrue(message.startsWith("bad.xml is not valid") && message.contains("at line 3, column"), message);

    // The edit is not saved, so the valid result shows that validation reads the node's buffer,
    // not the file on disk.
    Host.onEdt(() -> editor.setText("<!DOCTYPE books SYSTEM \"books.dtd\">\n<books><book/></books>\n"));
    message = Host.dialog(Host.item(EditorManager.createContextMenu(editor), "Validate")::doClick);
    assertTrue(message.startsWith("bad.xml is valid"), message);

    // An empty file has no root element, so the parse fails and only the start of the message is
    // checked.
    Host.open(Host.write(dir, "empty.xml", ""), "Source");
    message = Host.dialog(Host.item(Host.start().getProjectView().createContextMenu(), "Validate")::doClick);
    assertTrue(message.startsWith("empty.xml is not valid"), message);
  }
}
