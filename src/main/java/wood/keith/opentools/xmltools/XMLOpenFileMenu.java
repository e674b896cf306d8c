package wood.keith.opentools.xmltools;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * This abstract base class adds an open related file item to Project View and
 * Editor content menus (Source View only).
 */
public abstract class XMLOpenFileMenu implements ContextActionProvider, EditorContextActionProvider {

  // standard strings
  private final static String CAPTION = "Open {0}";
  private final static String LONG_DESC = "Open the {0} for this document";
  private final static String SAVE_SOURCE = "Please save the file before validating";
  private final static String OPEN_FAIL = "Couldn''t open {0} {1}\n{2}";
  private final static String OPENING = "Opening {0} {1}";

  /**
   * Constructor for the XMLOpenFileMenu object
   */
  public XMLOpenFileMenu() {
    // populate group
    XMLToolsMenuGroup.getMenuGroup().add(ACTION_EDITOR_OPEN_FILE);
    try {
      // set icons for both actions if specified
      javax.swing.Icon xmlToolsIcon;
      // With the default empty name the resource lookup may give null, and the resulting failure
      // is caught below, leaving the actions without icons.
      xmlToolsIcon = new javax.swing.ImageIcon(ClassLoader.getSystemResource(getIconFilename()));
      ((UpdateAction) ACTION_PROJECT_OPEN_FILE).setSmallIcon(xmlToolsIcon);
      ((UpdateAction) ACTION_EDITOR_OPEN_FILE).setSmallIcon(xmlToolsIcon);
    } catch (Exception ex) {
      // carry on regardless
      ex.printStackTrace();
    }
  }

  /**
   * Carry on action once we've decided to offer the menu items.
   *
   *@param  browser  Current browser instance.
   *@param  node     Node to operate on.
   */
  final void doOpenAction(Browser browser, Node node) {
    // only check valid nodes
    if (XMLTools.isXmlNode(node)) {
      String fileName = null;
      try {
        // get the associated file and open it
        fileName = getRelatedFilename((TextFileNode) node);
        if (fileName != null) {
          // Opened without forcing, inside the active project.
          browser.doOpen(new Url(new File(fileName)), browser.getActiveProject(), false);
        }
      } catch (Exception ex) {
        // fileName is still null here if the failure came while reading the source, so the message
        // shows null for the name.
        JOptionPane.showMessageDialog(browser, MessageFormat.format(OPEN_FAIL, new String[]{getFileType(), fileName, ex.getMessage()}), MessageFormat.format(CAPTION, new String[]{getFileType()}), JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Preview the source to extract the filename of the associated file using
   * the format specified by the subclass.
   *
   *@param  node            Node to operate on
   *@return                 Filename of interest
   *@exception  IOException  Reason for failure
   */
  final String getRelatedFilename(TextFileNode node) throws IOException {
    // Reads the editor buffer, not the file on disk, so unsaved edits are searched too.
    BufferedReader br = new BufferedReader(new java.io.InputStreamReader(node.getBuffer().getInputStream()));
    String line = null, fileName = null;
    // look for specified style of reference to the file
    while ((line = br.readLine()) != null) {
      // Only the first line giving a name counts; later references are ignored.
      if ((fileName = getFilenameFromLine(line)) != null) {
        // make a fully-specified name if necessary
        if (!new File(fileName).isAbsolute()) {
          fileName = node.getUrl().getParent().getFile() + File.separatorChar + fileName;
        }
        break;
      }
    }

    // Null when no line names a file, which the update methods use to disable the menu item.
    return fileName;
  }

  /**
   * Each subclass must supply a function which will extract the full filename
   * of the file of interest from a line in an xml source file.
   *
   *@param  line  The String we parse to find the filename
   *@return       The filenameFromLine value
   */
  protected abstract String getFilenameFromLine(String line);

  /**
   * The name of the type of file being sought.
   *
   *@return    The fileType value
   */
  protected abstract String getFileType();

  /**
   * Optionally, get the name of the icon to use for the menu item.
   *
   *@return    The icon resource name
   */
  protected String getIconFilename() {
    // Subclasses override this to supply an icon; the default empty name ends in no icon being
    // set.
    return "";
  }

  /**
   * Update action for Project View content menu.
   *
   */
  public final Action ACTION_PROJECT_OPEN_FILE =
      new BrowserAction(MessageFormat.format(CAPTION, new String[]{getFileType()}), (char) 0, MessageFormat.format(LONG_DESC, new String[]{getFileType()})) {

    /**
     * Decide whether to display the menu item.
     *
     *@param  browser  The current Browser instance
     */
    public void update(Browser browser) {
      // get the associated file if it exists
      String fileName = null;
      try {
        // A selected node that is not a TextFileNode throws ClassCastException, which this catch
        // does not handle; getContextAction offers this action only for XML nodes.
        fileName = getRelatedFilename((TextFileNode) browser.getProjectView().getSelectedNode());
      } catch (IOException ex) {
        // do nothing, we count on this failing
      }
      // if there is an associated file, update the item text to show it
      if (fileName != null) {
        // The long text is only updated when a file is found, so it keeps the last found name when
        // the item is disabled.
        setLongText(MessageFormat.format(OPENING, new String[]{getFileType(), fileName}));
      }
      // we only want to see the item if there is one (this disables the item)
      this.setEnabled(fileName != null);
    }

    /**
     * Open the new file.
     *
     *@param  browser  Current Browser
     */
    public void actionPerformed(Browser browser) {
      doOpenAction(browser, browser.getProjectView().getSelectedNode());
    }
  };

  /**
   * Filter for Project View.  Perhaps surprisingly, this only needs to check
   * for the appropriate node class.  The item will not be displayed if it is
   * disabled by the update method.
   *
   *@param  browser  The current Browser
   *@param  nodes    The selected node array
   *@return          The contextAction value
   */
  public Action getContextAction(Browser browser, Node[] nodes) {
    // Offered only for a single selection, since the action opens from one node.
    return (nodes.length == 1 && XMLTools.isXmlNode(nodes[0]) ? ACTION_PROJECT_OPEN_FILE : null);
  }

  /**
   * Filter for Editor; only XML text is of interest.
   *
   *@param  editor  The edited text.
   *@return         The contextAction value
   */
  public Action getContextAction(EditorPane editor) {
    // Returns the shared group rather than this class's own action, since every subclass adds its
    // editor action to that group.
    return (XMLTools.isXmlNode(Browser.getActiveBrowser().getActiveNode()) ? XMLToolsMenuGroup.getMenuGroup() : null);
  }

  /**
   * Priority of the editor context action.
   *
   *@return    The priority value
   */
  public int getPriority() {
    // Fixed priority value reported to the editor for this context action.
    return 4;
  }

  /**
   * UpdateAction to open the file from Source View
   *
   */
  public final Action ACTION_EDITOR_OPEN_FILE = new UpdateAction(MessageFormat.format(CAPTION, new String[]{getFileType()}), (char) 0, MessageFormat.format(LONG_DESC, new String[]{getFileType()})) {

    /**
     * decide whether to display the context menu
     *
     *@param  source  The source of the update
     */
    public void update(Object source) {
      // initialize the filename variable correctly
      String fileName = null;
      try {
        // get the associated file if it exists
        fileName = getRelatedFilename((TextFileNode) Browser.getActiveBrowser().getActiveNode());
      } catch (IOException ex) {
        // do nothing, we count on this failing
      }
      // Same rule as the project action: enabled only when the active node names a related file.
      if (fileName != null) {
        // adjust the menu item text
        setLongText(MessageFormat.format(OPENING, new String[]{getFileType(), fileName}));
      }
      // enable the command if we have a file name
      setEnabled(fileName != null);
    }

    /**
     * Carry out the command.
     *
     *@param  e  ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
      // Uses the active browser at the moment of the click, matching what update checked.
      Browser b = Browser.getActiveBrowser();
      doOpenAction(b, b.getActiveNode());
    }
  };
}
