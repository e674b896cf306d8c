/*
 * Drives the XSLT tab of an XML file. The stylesheet field is filled from the file's stylesheet
 * instruction, Apply fills the View, Source and Template result tabs, and failures come back as
 * dialogs. STYLESHEET and BOOKS are shared with the other test classes. The template writes the
 * first book's text into an h1, so "Dune" in the output marks a transform that worked.
 */
package wood.keith.opentools.xmltools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileNode;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 *  The XSLT tab of an XML file in the host.
 */

class XSLTViewerTest {
	/**
	 * Output method html; value-of on books/book gives the text of the first book element.
	 */
	static final String STYLESHEET = "<?xml version=\"1.0\"?>\n"
		+ "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n"
		+ "<xsl:output method=\"html\"/>\n"
		+ "<xsl:template match=\"/\"><html><body><h1><xsl:value-of select=\"books/book\"/></h1></body></html></xsl:template>\n"
		+ "</xsl:stylesheet>\n";
	static final String BOOKS = "<?xml version=\"1.0\"?>\n"
		+ "<?xml-stylesheet type=\"text/xsl\" href=\"style.xsl\"?>\n"
		+ "<books><book>Dune</book></books>\n";

	@TempDir
	File dir;

	/**
	 * Reads the full text straight from the Document, from offset 0 to its length.
	 */
	static String text( EditorPane editor ) throws Exception {
		Document doc = editor.getDocument();
		return doc.getText( 0, doc.getLength() );
	}

	@Test
	void applyFillsViewSourceAndTemplate() throws Exception {
		Host.write( dir, "style.xsl", STYLESHEET );
		XSLTViewer viewer = Host.showing( Host.open( Host.write( dir, "books.xml", BOOKS ), "XSLT" ), XSLTViewer.class ).get( 0 );
		// The field shows the href resolved to a full path in the XML file's folder.
		assertEquals( new File( dir, "style.xsl" ).getPath(), Host.showing( viewer, JTextField.class ).get( 0 ).getText() );

		Host.onEdt( Host.button( viewer, "Apply" )::doClick );
		JTabbedPane results = Host.showing( viewer, JTabbedPane.class ).get( 0 );
		List<EditorPane> editors = Host.showing( viewer, EditorPane.class );
		assertEquals( "View", results.getTitleAt( results.getSelectedIndex() ) );
		assertTrue( text( editors.get( 0 ) ).contains( "Dune" ) );
		// The result tabs are View (0), Source (1) and Template (2). Only the EditorPane of the
		// selected tab is showing, so each tab is selected before its pane is looked up.
		Host.onEdt( () -> results.setSelectedIndex( 1 ) );
		assertTrue( text( Host.showing( viewer, EditorPane.class ).get( 0 ) ).contains( "<h1>Dune</h1>" ) );
		Host.onEdt( () -> results.setSelectedIndex( 2 ) );
		EditorPane template = Host.showing( viewer, EditorPane.class ).get( 0 );
		assertEquals( STYLESHEET, text( template ) );

		// A button 3 press with popupTrigger true opens the template pane's context menu. The
		// popup is then taken as the first element of the menu selection path.
		Host.onEdt( () -> template.dispatchEvent( new MouseEvent( template, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3 ) ) );
		JPopupMenu popup = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
		Host.onEdt( Host.item( popup, "Open template" )::doClick );
		assertEquals( "style.xsl", ( (FileNode)Host.start().getActiveNode() ).getUrl().getFileObject().getName() );
	}

	@Test
	void applyReportsMissingAndBrokenTemplates() throws Exception {
		File broken = Host.write( dir, "broken.xsl", STYLESHEET.replace( "<h1>", "<h1 " ) );
		XSLTViewer viewer = Host.showing( Host.open( Host.write( dir, "plain.xml", "<books/>\n" ), "XSLT" ), XSLTViewer.class ).get( 0 );
		JTextField field = Host.showing( viewer, JTextField.class ).get( 0 );

		// An empty path names no file, so Apply reports that the XSLT file does not exist.
		Host.onEdt( () -> field.setText( "" ) );
		assertEquals( "The XSLT file does not exist", Host.dialog( Host.button( viewer, "Apply" )::doClick ) );

		Host.onEdt( () -> field.setText( broken.getPath() ) );
		String message = Host.dialog( Host.button( viewer, "Apply" )::doClick );
		assertTrue( message.startsWith( "Transformation failed" ) && message.contains( "at line 4," ), message );
		JTabbedPane results = Host.showing( viewer, JTabbedPane.class ).get( 0 );
		assertEquals( "Template", results.getTitleAt( results.getSelectedIndex() ) );
		EditorPane template = Host.showing( viewer, EditorPane.class ).get( 0 );
		assertEquals( 3, template.getDocument().getDefaultRootElement().getElementIndex( template.getCaretPosition() ) );
	}

	@Test
	void xsltTabOnlyForXmlAndXslFiles() throws Exception {
		// The name check ignores case, so STYLE.XSL gets an XSLT tab after Source (index above 0),
		// while a .dtd file gets none. This matches XMLTools.isXmlNode, which lowercases the name
		// and accepts only .xml or .xsl.
		assertTrue( Host.open( Host.write( dir, "STYLE.XSL", STYLESHEET ), "Source" ).indexOfTab( "XSLT" ) > 0 );
		assertEquals( -1, Host.open( Host.write( dir, "books.dtd", "<!ELEMENT books ANY>\n" ), "Source" ).indexOfTab( "XSLT" ) );
	}

}
