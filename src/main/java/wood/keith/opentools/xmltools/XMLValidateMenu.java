package wood.keith.opentools.xmltools;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * This OpenTool adds a validate item to Project View and Editor context menus
 * (Source View only), which validates the document with the current validator.
 */
public class XMLValidateMenu implements ContextActionProvider, EditorContextActionProvider {

  // standard strings
  private final static String CAPTION = "XML Tools";
  private final static String ACTION_NAME = "Validate";
  private final static String LONG_DESC = "Validate this document";
  private final static String VALIDATOR_MISSING = "XMLValidator class not found\n{0}";
  private final static String VALIDATOR_BUILD = "XMLValidator class not created\n{0}";
  private final static String VALID = "{0} is valid\n(validated by {1})";
  private final static String INVALID = "{0} is not valid\n{1}";
  /**
   * The integer style groups digits, so a line of 1234 shows as 1,234.
   */
  private final static String INVALID_AT = "{0} is not valid\n{1}\nat line {2,number,integer}, column {3,number,integer}";

  // the validator in use
  private static XMLValidator _validator;

  static {
    // default to JAXP if the stored index is out of the list's range
    String[] validatorList = XMLToolsPropertyGroup.VALIDATOR_LIST.getValues();
    // This runs when the class is first used, which is before initOpenTool builds any menu. A
    // negative or too-large stored index falls back to the default validator.
    int index = XMLToolsPropertyGroup.VALIDATOR.getInteger();
    setValidator(index >= 0 && index < validatorList.length ? validatorList[index] : XMLToolsPropertyGroup.DEFAULT_VALIDATOR);
  }

  /**
   * Gets called by the OpenTools to initialize this OpenTool.
   *
   *@param  majorVersion  the OpenTools Api major version.
   *@param  minorVersion  the OpenTools Api minor version.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // this OpenTool only works on versions 4.x
    if (majorVersion != 4) {
      return;
    }
    // Each construction adds another editor action to the shared menu group, so this is the one
    // place an instance is made.
    XMLValidateMenu menu = new XMLValidateMenu();
    ProjectView.registerContextActionProvider(menu);
    EditorManager.registerContextActionProvider(menu);
  }

  /**
   * Constructor for the XMLValidateMenu object
   */
  public XMLValidateMenu() {
    // populate group
    XMLToolsMenuGroup.getMenuGroup().add(ACTION_EDITOR_VALIDATE);
  }

  /**
   * Set up the validator class. A class that can't be loaded is reported and
   * the current validator stays.
   *
   *@param  validatorClass  the classname for the validator
   */
  public static void setValidator(String validatorClass) {
    try {
      // The class needs a public no-argument constructor. A class that is not an XMLValidator
      // throws ClassCastException, which the second catch reports.
      _validator = (XMLValidator) Class.forName(validatorClass).newInstance();
    } catch (ClassNotFoundException cnfe) {
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(), MessageFormat.format(VALIDATOR_MISSING, new String[]{cnfe.getMessage()}), CAPTION, JOptionPane.ERROR_MESSAGE);
    } catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(), MessageFormat.format(VALIDATOR_BUILD, new String[]{ex.getMessage()}), CAPTION, JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Validate the node's buffer, unsaved edits included, and report the result.
   *
   *@param  browser  Current browser instance.
   *@param  node     Node to operate on.
   */
  final void doValidateAction(Browser browser, Node node) {
    // Both context filters offer the action only for nodes that isXmlNode accepted, and those are
    // text file nodes, so this cast holds.
    FileNode fileNode = (FileNode) node;
    String fileName = fileNode.getUrl().getFileObject().getName();
    try {
      // The buffer is read rather than the file on disk, so an edit shows up in the result before
      // it is saved.
      InputSource xmlDocument = new InputSource(fileNode.getBuffer().getInputStream());
      // the file's own system id, so a relative DTD resolves
      xmlDocument.setSystemId(fileNode.getUrl().getFileObject().toURI().toString());
      _validator.validate(xmlDocument);
      JOptionPane.showMessageDialog(browser, MessageFormat.format(VALID, new Object[]{fileName, _validator.getValidatorName()}), CAPTION, JOptionPane.INFORMATION_MESSAGE);
    } catch (SAXParseException spe) {
      JOptionPane.showMessageDialog(browser, MessageFormat.format(INVALID_AT, new Object[]{fileName, spe.getMessage(), new Integer(spe.getLineNumber()), new Integer(spe.getColumnNumber())}), CAPTION, JOptionPane.ERROR_MESSAGE);
    } catch (Exception ex) {
      // Any other failure lands here without a position, for example an I/O error or a validator
      // that could not be built.
      JOptionPane.showMessageDialog(browser, MessageFormat.format(INVALID, new Object[]{fileName, ex.getMessage()}), CAPTION, JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Validate action for Project View content menu.
   */
  public final Action ACTION_PROJECT_VALIDATE = new BrowserAction(ACTION_NAME, (char) 0, LONG_DESC) {
    public void actionPerformed(Browser browser) {
      // The filter passed exactly one XML node, so the selection is that node.
      doValidateAction(browser, browser.getProjectView().getSelectedNode());
    }
  };

  /**
   * Filter for Project View: a single XML node.
   *
   *@param  browser  The current Browser
   *@param  nodes    The selected node array
   *@return          The contextAction value
   */
  public Action getContextAction(Browser browser, Node[] nodes) {
    // Returning null hides the item, so a selection of several nodes or of non-XML nodes gets no
    // Validate entry.
    return (nodes.length == 1 && XMLTools.isXmlNode(nodes[0]) ? ACTION_PROJECT_VALIDATE : null);
  }

  /**
   * Filter for Editor; only XML text is of interest.
   *
   *@param  editor  The edited text.
   *@return         The shared menu group, which holds this class's editor action
   */
  public Action getContextAction(EditorPane editor) {
    // The active node is checked, not the editor argument. The whole shared group is returned, not
    // this class's action alone.
    return (XMLTools.isXmlNode(Browser.getActiveBrowser().getActiveNode()) ? XMLToolsMenuGroup.getMenuGroup() : null);
  }

  /**
   * Priority of the editor context action.
   *
   *@return    The priority value
   */
  public int getPriority() {
    return 4;
  }

  /**
   * UpdateAction to validate the document from Source View
   */
  public final Action ACTION_EDITOR_VALIDATE = new UpdateAction(ACTION_NAME, (char) 0, LONG_DESC) {
    public void actionPerformed(ActionEvent e) {
      Browser b = Browser.getActiveBrowser();
      // The node is read when the item is clicked, so the click acts on whatever node is active at
      // that moment.
      doValidateAction(b, b.getActiveNode());
    }
  };
}
