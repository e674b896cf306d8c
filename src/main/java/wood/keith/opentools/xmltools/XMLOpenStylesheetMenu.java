package wood.keith.opentools.xmltools;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.ProjectView;

/**
 * Adds an "Open stylesheet" item to the context menus, which opens the
 * stylesheet named by the xml-stylesheet processing instruction.
 */
public class XMLOpenStylesheetMenu extends XMLOpenFileMenu {

  /**
   * Gets called by the OpenTools to initialize this OpenTool.
   *
   *@param  majorVersion  the OpenTools Api major version.
   *@param  minorVersion  the OpenTools Api minor version.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // this OpenTool only works on versions 4.x
    if (majorVersion != 4) {
      // Other major versions register nothing, so no menu item appears.
      return;
    }
    XMLOpenStylesheetMenu menu = new XMLOpenStylesheetMenu();
    ProjectView.registerContextActionProvider(menu);
    EditorManager.registerContextActionProvider(menu);
  }

  /**
   * Extract the quoted href value from a line holding <?xml-stylesheet or
   * <?xml:stylesheet, the forms that XSLTViewer reads.
   *
   *@param  line  The String we parse to find the filename
   *@return       The file name, or null if the line names none
   */
  protected String getFilenameFromLine(String line) {
    // The dash form is tried first, and the colon form only when the dash form is absent.
    int pos = line.indexOf("<?xml-stylesheet");
    if (pos == -1) {
      pos = line.indexOf("<?xml:stylesheet");
    }
    // The length test keeps charAt(pos - 1) below inside the string. A line ending in href= gives
    // null instead of throwing.
    if (pos == -1 || (pos = line.indexOf("href=", pos)) == -1 || pos + 6 > line.length()) {
      return null;
    }
    // 6 skips href= and the opening quote. For example, href="style.xsl" gives style.xsl, and
    // href='a.xsl' gives a.xsl.
    pos += 6;
    // the value ends at the quote, single or double, that opened it
    int end = line.indexOf(line.charAt(pos - 1), pos);
    return (end == -1 ? null : line.substring(pos, end));
  }

  /**
   * The name of the type of file being sought.
   *
   *@return    The fileType value
   */
  protected String getFileType() {
    return "stylesheet";
  }
}
