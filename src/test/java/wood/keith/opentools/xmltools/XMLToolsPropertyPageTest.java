/*
 * Exercises the XML Tools page of the options dialog. The first showing table lists validators and
 * the second transformers, and a row with "   *" in column 0 is the default. One test changes both
 * defaults, presses OK, and checks that Apply in the XSLT tab and Validate then use them; the
 * other adds, refuses and deletes validator classes and opens help. Settings outlive a test in the
 * one shared host, so restoreDefaults puts row 0 back as the default in every table afterwards.
 */
package wood.keith.opentools.xmltools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.primetime.ide.Browser;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The XML Tools page of the host's options dialog.
 */
class XMLToolsPropertyPageTest {

  @TempDir
  File dir;

  /** Opens Tools | Options... and gives the dialog. */
  static JDialog options() throws Exception {
    Browser browser = Host.start();
    Host.onEdt(browser.getJMenuBar().getMenu(0).getItem(0)::doClick);
    return Host.window("Options");
  }

  @AfterEach
  void restoreDefaults() throws Exception {
    JDialog dialog = options();
    Host.onEdt(() -> {
      for (JTable table : Host.showing(dialog, JTable.class)) {
        // The row is selected before setDefault(0), so both the selection and the default marker
        // sit on the first row.
        table.setRowSelectionInterval(0, 0);
        ((ToolsTableModel) table.getModel()).setDefault(0);
      }
    });
    // OK rather than Cancel, so the restored defaults are stored and the next test starts from
    // them.
    Host.onEdt(Host.button(dialog, "OK")::doClick);
  }

  @Test
  void okMakesTheSelectedDefaultsWork() throws Exception {
    JDialog dialog = options();
    List<JTable> tables = Host.showing(dialog, JTable.class);
    JTable validators = tables.get(0);
    JTable transformers = tables.get(1);
    // These are the lists as first loaded. Row 1 of the validators is Xerces 2 and row 3 of the
    // transformers is Saxon 6.5.3; column 1 shows the names their getValidatorName and
    // getTransformerName return.
    assertEquals(2, validators.getRowCount());
    assertEquals(4, transformers.getRowCount());
    assertEquals("   *", validators.getValueAt(0, 0));
    assertEquals("Xerces 2 from Apache", validators.getValueAt(1, 1));
    assertEquals("Saxon 6.5.3 from Michael Kay", transformers.getValueAt(3, 1));

    Host.onEdt(() -> validators.setRowSelectionInterval(1, 1));
    // Two ways of choosing a default are covered: the Default button for the selected validator
    // row here, and a double click (click count 2 in the MouseEvent) on the selected transformer
    // row below.
    Host.onEdt(Host.button(dialog, "Default")::doClick);
    Host.onEdt(() -> transformers.setRowSelectionInterval(3, 3));
    Host.onEdt(() -> transformers.dispatchEvent(new MouseEvent(transformers, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
    // Moving the default clears the marker from the old row, so row 0 now shows an empty string.
    assertEquals("", validators.getValueAt(0, 0));
    assertEquals("   *", transformers.getValueAt(3, 0));
    Host.onEdt(Host.button(dialog, "OK")::doClick);

    Host.write(dir, "style.xsl", XSLTViewerTest.STYLESHEET);
    // The inline DOCTYPE lets books hold exactly one book of text, which BOOKS has, so DTD
    // validation passes. The "valid" message then shows Xerces ran with validation on.
    XSLTViewer viewer = Host.showing(Host.open(Host.write(dir, "books.xml", XSLTViewerTest.BOOKS.replace("<books>", "<!DOCTYPE books [<!ELEMENT books (book)><!ELEMENT book (#PCDATA)>]>\n<books>")), "XSLT"), XSLTViewer.class).get(0);
    AbstractButton apply = Host.button(viewer, "Apply");
    assertEquals("Apply using Saxon 6.5.3 from Michael Kay", apply.getToolTipText());
    Host.onEdt(apply::doClick);
    assertTrue(Host.showing(viewer, JEditorPane.class).get(0).getText().contains("Dune"));
    // The VALID pattern in XMLValidateMenu ends with "(validated by {1})", where {1} is the
    // validator's name, so this suffix proves the new default is in use.
    String message = Host.dialog(Host.item(Host.start().getProjectView().createContextMenu(), "Validate")::doClick);
    assertTrue(message.endsWith("is valid\n(validated by Xerces 2 from Apache)"), message);
  }

  @Test
  void addDeleteAndHelp() throws Exception {
    JDialog dialog = options();
    JTable validators = Host.showing(dialog, JTable.class).get(0);
    JTextField field = Host.showing(dialog, JTextField.class).get(0);
    AbstractButton add = Host.button(dialog, "Add");
    // Add starts disabled while the class name field is empty, and turns on once it holds text.
    assertFalse(add.isEnabled());

    Host.onEdt(() -> field.setText("no.such.Validator"));
    assertTrue(add.isEnabled());
    // A class name that cannot be loaded is refused with a dialog, and the table keeps its two
    // rows.
    assertTrue(Host.dialog(add::doClick).startsWith("XML Tools class not found"));
    assertEquals(2, validators.getRowCount());

    Host.onEdt(() -> field.setText(XMLToolsPropertyGroup.DEFAULT_VALIDATOR));
    Host.onEdt(add::doClick);
    assertEquals(3, validators.getRowCount());
    // The JAXP validator's name is "JAXP (" followed by the default SAX factory's class name,
    // which depends on the platform, so only the prefix is checked.
    assertTrue(((String) validators.getValueAt(2, 1)).startsWith("JAXP ("));
    Host.onEdt(() -> validators.setRowSelectionInterval(2, 2));
    AbstractButton delete = Host.button(dialog, "Delete");
    Host.onEdt(delete::doClick);
    assertEquals(2, validators.getRowCount());
    // Deleting row 2 leaves no row selected, so Delete turns off until a row is picked again.
    assertFalse(delete.isEnabled());
    Host.onEdt(() -> validators.setRowSelectionInterval(1, 1));
    assertTrue(delete.isEnabled());
    // The field still holds the JAXP class name, so this adds a third row again. Making it the
    // default and then deleting it leads to getDefault returning -1 after OK and reopening.
    Host.onEdt(add::doClick);
    Host.onEdt(() -> validators.setRowSelectionInterval(2, 2));
    Host.onEdt(Host.button(dialog, "Default")::doClick);
    Host.onEdt(delete::doClick);

    Host.onEdt(Host.button(dialog, "Help")::doClick);
    JEditorPane help = Host.showing(Host.window("Help"), JEditorPane.class).get(0);
    // The help text may arrive after the window shows, so this polls up to 100 times at 50 ms each
    // before checking its content.
    for (int i = 0; i < 100 && !help.getText().contains("Default"); i++) {
      Thread.sleep(50);
    }
    assertTrue(help.getText().contains("double click"));
    Host.onEdt(Host.window("Help")::dispose);
    Host.onEdt(Host.button(dialog, "OK")::doClick);
    JDialog again = options();
    assertEquals(-1, ((ToolsTableModel) Host.showing(again, JTable.class).get(0).getModel()).getDefault());
    // Cancel closes the reopened dialog without storing anything; restoreDefaults then sets row 0
    // again.
    Host.onEdt(Host.button(again, "Cancel")::doClick);
  }
}
