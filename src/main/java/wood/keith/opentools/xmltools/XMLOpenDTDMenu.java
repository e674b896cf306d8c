package wood.keith.opentools.xmltools;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.ProjectView;

/**
 * Adds an "Open DTD" item to the context menus, which opens the DTD named by
 * the document type declaration.
 */
public class XMLOpenDTDMenu extends XMLOpenFileMenu {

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
    XMLOpenDTDMenu menu = new XMLOpenDTDMenu();
    ProjectView.registerContextActionProvider(menu);
    EditorManager.registerContextActionProvider(menu);
  }

  /**
   * Extract the SYSTEM "..." file name from a line holding <!DOCTYPE.
   *
   *@param  line  The String we parse to find the filename
   *@return       The file name, or null if the line names none
   */
  protected String getFilenameFromLine(String line) {
    int pos = line.indexOf("<!DOCTYPE");
    // SYSTEM is searched for from the DOCTYPE position, so a SYSTEM earlier on the line is
    // ignored. Only a double-quoted id on the same line is found; a single-quoted id or a
    // PUBLIC-only declaration gives null.
    if (pos == -1 || (pos = line.indexOf("SYSTEM \"", pos)) == -1) {
      return null;
    }
    // 8 is the length of SYSTEM plus a space and the opening quote. For example, <!DOCTYPE books
    // SYSTEM "dtd/books.dtd"> gives dtd/books.dtd.
    pos += 8;
    int end = line.indexOf('"', pos);
    return (end == -1 ? null : line.substring(pos, end));
  }

  /**
   * The name of the type of file being sought.
   *
   *@return    The fileType value
   */
  protected String getFileType() {
    return "DTD";
  }
}
