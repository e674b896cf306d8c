/*
 * Checks the Open DTD and Open stylesheet context items end to end. Each test writes files into a
 * fresh temporary folder and opens an XML file in the shared host through Host. It then builds a
 * context menu from the project view or the editor, clicks an item, and checks which file became
 * active or what the dialog said. The file opened last is the active node, so it decides what the
 * menus act on.
 */
package wood.keith.opentools.xmltools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;

import java.io.File;

import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Open DTD and Open stylesheet, from the project view and the editor.
 */
class XMLOpenFileMenuTest {

  @TempDir
  File dir;

  static String activeFile() throws Exception {
    return ((FileNode) Host.start().getActiveNode()).getUrl().getFileObject().getName();
  }

  @Test
  void openDtdFromProjectView() throws Exception {
    // The DTD sits in a subfolder, so the relative SYSTEM name "dtd/books.dtd" is expected to
    // resolve against the XML file's folder; the tooltip check below compares it with the full
    // path.
    new File(dir, "dtd").mkdir();
    Host.write(dir, "dtd/books.dtd", "<!ELEMENT books ANY>\n");
    Host.open(Host.write(dir, "books.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE books SYSTEM \"dtd/books.dtd\">\n<books/>\n"), "Source");
    Browser browser = Host.start();
    JPopupMenu menu = browser.getProjectView().createContextMenu();
    // books.xml has no stylesheet instruction, so that item is expected to be present but
    // disabled, not left out of the menu.
    assertFalse(Host.item(menu, "Open stylesheet").isEnabled());
    assertEquals("Opening DTD " + new File(dir, "dtd/books.dtd").getPath(), Host.item(menu, "Open DTD").getToolTipText());
    Host.onEdt(Host.item(menu, "Open DTD")::doClick);
    assertEquals("books.dtd", activeFile());
  }

  @Test
  void openStylesheetFromEditor() throws Exception {
    Host.write(dir, "style.xsl", XSLTViewerTest.STYLESHEET);
    // Uses the colon form <?xml:stylesheet, which XMLOpenStylesheetMenu tries when
    // <?xml-stylesheet is absent; the name starts after the quote that follows href= and ends at
    // the next quote of the same kind.
    Host.open(Host.write(dir, "styled.xml", "<?xml:stylesheet type=\"text/xsl\" href=\"style.xsl\"?>\n<books/>\n"), "Source");
    JPopupMenu menu = EditorManager.createContextMenu(Host.showing(Host.start(), EditorPane.class).get(0));
    assertFalse(Host.item(menu, "Open DTD").isEnabled());
    Host.onEdt(Host.item(menu, "Open stylesheet")::doClick);
    assertEquals("style.xsl", activeFile());
  }

  @Test
  void missingFileCannotBeOpened() throws Exception {
    Host.open(Host.write(dir, "lost.xml", "<?xml-stylesheet type=\"text/xsl\" href=\"missing.xsl\"?>\n<books/>\n"), "Source");
    // The failure comes up as a modal dialog, which would block a plain onEdt call, so Host.dialog
    // runs the click later and closes the dialog to read its message.
    String message = Host.dialog(Host.item(Host.start().getProjectView().createContextMenu(), "Open stylesheet")::doClick);
    assertTrue(message.startsWith("Couldn't open stylesheet " + new File(dir, "missing.xsl").getPath()), message);
  }
}
