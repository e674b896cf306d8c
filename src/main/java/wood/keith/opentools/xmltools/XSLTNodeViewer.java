package wood.keith.opentools.xmltools;

import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.TextFileNode;

import javax.swing.JComponent;

/**
 *  Node viewer holding the XSLT panel for an XML node.
 */

public class XSLTNodeViewer
	implements NodeViewer {
	/**
	 * There is one panel per viewer. It is built in the constructor, not when the tab is first
	 * shown.
	 */
	private XSLTViewer _xsltViewer;

	/**
	 *  Create the XSLT panel for the node.
	 *
	 *  @param context	the current context for viewing
	 *  @param node	the node containing the XML source
	 */
	public XSLTNodeViewer( Context context, TextFileNode node ) {
		// Only the node is passed on; the context is not used to build the panel.
		_xsltViewer = new XSLTViewer( node );
	}

	/**
	 *  Give the viewer's tab title.
	 *
	 *  @return the title
	 */
	public String getViewerTitle() {
		return "XSLT";
	}

	/**
	 *  Give the component shown in the viewer's tab.
	 *
	 *  @return the XSLT panel
	 */
	public JComponent getViewerComponent() {
		// The same panel is returned on every call, so its state survives switching between tabs.
		return _xsltViewer;
	}

}
