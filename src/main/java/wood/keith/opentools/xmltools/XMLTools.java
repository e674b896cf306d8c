package wood.keith.opentools.xmltools;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;

/**
 * Common checks for the XML Tools OpenTools.
 */
public class XMLTools {

  /**
   * Decide whether a node is an XML document that the tools work on.
   *
   *@param  node  The node to check
   *@return       true for a text file whose name ends in .xml or .xsl, in any case
   */
  public static boolean isXmlNode(Node node) {
    // Null and non-text nodes give false here, so the FileNode cast below cannot fail.
    if (!(node instanceof TextFileNode)) {
      return false;
    }
    // The name is lowercased first, so STYLE.XSL and Books.XML both count.
    String name = ((FileNode) node).getUrl().getFileObject().getName().toLowerCase();
    return name.endsWith(".xml") || name.endsWith(".xsl");
  }
}
