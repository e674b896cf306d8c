package wood.keith.opentools.xmltools;

import com.borland.primetime.actions.ActionGroup;

/**
 * This ActionGroup is used by this OpenTool to add sub-menus to the context
 * menus.
 */
public class XMLToolsMenuGroup extends ActionGroup {

  // singleton instance
  private static XMLToolsMenuGroup _menuGroup;

  /**
   * Constructor for the XMLToolsMenuGroup. It's private because this is a
   * singleton class which will only allow one instance to be created.  Use
   * getMenuGroup to access XMLToolsMenuGroup.
   */
  private XMLToolsMenuGroup() {
    super();
  }

  /**
   * Access the menu group instance (or make it if needed)
   *
   *@return    The menuGroup value
   */
  public static XMLToolsMenuGroup getMenuGroup() {
    // Lazily created without synchronization; getMenuGroup is expected to be called from one
    // thread, or two groups could be made.
    if (_menuGroup == null) {
      _menuGroup = new XMLToolsMenuGroup();
    }
    return _menuGroup;
  }
}
