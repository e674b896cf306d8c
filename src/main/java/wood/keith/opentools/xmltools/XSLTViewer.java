/*
 * Lets a user choose an XSLT stylesheet for the XML held in a text node, run it through the
 * currently selected transformer, and show the output in three tabs: rendered HTML, output source,
 * and the stylesheet itself. The constructor takes the transformer from XSLTViewerFactory and
 * registers for later changes to it. It then builds the components and fills the path field from
 * the XML's stylesheet processing instruction. The path field is the shared state: browsing writes
 * it, while applying and the popup's open item read it. Applying reads the template twice, once
 * into the template tab and once for the transformer. Any failure switches to that tab and, when a
 * position is known, moves to it.
 */
package wood.keith.opentools.xmltools;

import com.borland.jbuilder.editor.HTMLEditorKit;
import com.borland.jbuilder.editor.XMLEditorKit;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.Document;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 *  Panel for displaying a viewer on a possible XSLT file,
 *  showing the results of running the template,
 *  the raw output, and the template itself.
 */

class XSLTViewer
	extends JPanel
	implements PropertyChangeListener {
	/**
	 * Supplies the XML through its buffer, and its file's parent directory is the base for
	 * relative stylesheet paths and the file chooser's starting folder.
	 */
	private TextFileNode _sourceNode;
	/**
	 * Replaced by propertyChange whenever the factory announces a new transformer, so each apply
	 * uses the current choice.
	 */
	private XSLTransformer _xslTransformer;
	private static final String CAPTION = "XSLT Processing";
	private static final String MISSING_FILE = "The XSLT file does not exist";
	private static final String UPDATES_PENDING = "Please save the XML file before applying the transformation";
	private static final String TRANSFORM_FAIL = "Transformation failed\n{0}";
	/**
	 * Argument 0 is the parser message; arguments 1 and 2 are the line and column, formatted as
	 * integers.
	 */
	private static final String TRANSFORM_FAIL_AT = "Transformation failed\n{0}\nat line {1,number,integer}, column {2,number,integer}";
	private static final String FIND_TITLE = "XSLT Document";
	private static final String XSL_FILE_DESC = "XSL files (*.xsl)";
	private static final String XSL_FILE_EXT = ".xsl";

	/**
	 *  Sets up the XSL panel and transformation listener.
	 *
	 *  @param sourceNode	the node containing the XML source
	 */
	public XSLTViewer( TextFileNode sourceNode ) {
		_sourceNode = sourceNode;
		// The transformer must be fetched before jbInit, because jbInit reads its name for the
		// Apply tooltip.
		_xslTransformer = XSLTViewerFactory.getTransformer();
		XSLTViewerFactory.addPropertyChangeListener( this );
		try {
			// Any exception while building the panel is printed, and the viewer is left as far as
			// it got.
			jbInit();
			setStylesheet();
		}
		catch( Exception ex ) {
			ex.printStackTrace();
		}
	}

	void browseButton_actionPerformed( ActionEvent e ) {
		// Starts in the source file's directory; the trailing separator makes the string name a
		// folder.
		JFileChooser fileChooser = new JFileChooser(
						_sourceNode.getUrl().getFileObject().getParent() + File.separatorChar,
						FileSystemView.getFileSystemView() );
		// Preselects whatever path is in the field, so the dialog opens on the current template.
		fileChooser.setSelectedFile( new File( _templateField.getText() ) );
		// The accept-all filter is added first and the XSL filter is then made active, so both are
		// offered with XSL chosen.
		fileChooser.addChoosableFileFilter( fileChooser.getAcceptAllFileFilter() );
		fileChooser.setFileFilter( new FileFilter() {
			public boolean accept( File file ) {
				String path = file.getPath();
				// Directories always pass, so the user can still navigate. For "a/b.XSL" the
				// length 7 exceeds 4, and the last four characters lowercase to ".xsl", so it is
				// accepted; a bare ".xsl" is rejected because the length must exceed the
				// extension's.
				return ( file.isDirectory() ||
								( path.length() > XSL_FILE_EXT.length() &&
									path.substring( path.length() - XSL_FILE_EXT.length() ).toLowerCase().equals( XSL_FILE_EXT ) ) );
			}
			public String getDescription() {
				return XSL_FILE_DESC;
			}
		} );
		fileChooser.setDialogTitle( FIND_TITLE );
		if ( fileChooser.showOpenDialog( Browser.getActiveBrowser() ) == JFileChooser.APPROVE_OPTION ) {
			// A name typed into the chooser may not exist; in that case the field keeps its old
			// value.
			if ( !fileChooser.getSelectedFile().exists() ) {
				JOptionPane.showMessageDialog( Browser.getActiveBrowser(),
																			 MISSING_FILE,
																			 CAPTION,
																			 JOptionPane.ERROR_MESSAGE );
				return;
			}
			_templateField.setText( fileChooser.getSelectedFile().getAbsolutePath() );
		}
	}

	void applyButton_actionPerformed( ActionEvent e ) {
		// All three editors are cleared first, so a failed run never leaves output from an earlier
		// run on screen.
		_viewEditor.setText( "" );
		_sourceEditor.setText( "" );
		_templateEditor.setText( "" );
		File templateFile = new File( _templateField.getText() );
		FileInputStream xsltIn = null, xslIn = null;
		if ( !templateFile.exists() ) {
			JOptionPane.showMessageDialog( Browser.getActiveBrowser(),
																		 MISSING_FILE,
																		 CAPTION,
																		 JOptionPane.ERROR_MESSAGE );
			return;
		}
		try {
			setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
			// read in the template file
			xsltIn = new FileInputStream( templateFile );
			Document doc = _templateEditor.getDocument();
			// The template is loaded into the template tab before transforming, so it is already
			// there if the transform fails and showError has to move within it.
			_templateEditor.getEditorKit().read( xsltIn, doc, 0 );
			_templateEditor.gotoLine( 1, false );
			// do the transformation
			InputSource xmlDocument = new InputSource( _sourceNode.getBuffer().getInputStream() );
			xmlDocument.setSystemId( "file:///" + _sourceNode.getUrl().getFullName() );
			// A second stream is needed because the first was consumed by the editor kit;
			// assigning it inline keeps it reachable for the finally block.
			InputSource xslDocument = new InputSource( xslIn = new FileInputStream( templateFile ) );
			xslDocument.setSystemId( "file:///" + templateFile.getAbsolutePath() );
			// A parse error surfaces here as a SAXParseException, which XSLTraxTransformer unwraps
			// from its causes, so it reaches the first handler below.
			String xsltResults = _xslTransformer.transform( xmlDocument, xslDocument );
			// display the transform results
			_sourceEditor.setText( xsltResults );
			_sourceEditor.gotoLine( 1, false );
			_viewEditor.setText( xsltResults );
			_viewEditor.gotoLine( 1, false );
			_resultsTabs.setSelectedComponent( _viewScroll );
		}
		catch ( SAXParseException spe ) {
			spe.printStackTrace();
			showError( MessageFormat.format( TRANSFORM_FAIL_AT,
																			 new Object[] { spe.getMessage(),
																											new Integer( spe.getLineNumber() ),
																											new Integer( spe.getColumnNumber() ) } ),
								 spe.getLineNumber(), spe.getColumnNumber() );
		}
		catch ( Exception ex ) {
			ex.printStackTrace();
			showError( MessageFormat.format( TRANSFORM_FAIL,
																			 new Object[] { ex.getClass().getName() + " " + ex.getMessage() } ), -1, -1 );
		}
		catch ( Error er ) {
			er.printStackTrace();
			showError( MessageFormat.format( TRANSFORM_FAIL,
																			 new Object[] { er.getClass().getName() + " " + er.getMessage() } ), -1, -1 );
		}
		finally {
			setCursor( Cursor.getDefaultCursor() );
			// Both template streams are closed, whether or not the transformation worked.
			try {
				if ( xsltIn != null )
					xsltIn.close();
				if ( xslIn != null )
					xslIn.close();
			}
			catch ( IOException ioe ) {
				// a stream that will not close is left to the garbage collector
			}
		}
	}

	/**
	 * Always switches to the Template tab; a line of -1 means no position is known and the caret
	 * is left alone.
	 */
	private void showError( String message, int line, int column ) {
		JOptionPane.showMessageDialog( Browser.getActiveBrowser(),
																	 message,
																	 CAPTION,
																	 JOptionPane.ERROR_MESSAGE );
		_resultsTabs.setSelectedComponent( _templateScroll );
		if ( line != -1 ) {
			_templateEditor.gotoPosition( line, column, true );
		}
	}

	/**
	 *  Update the result of a property change.
	 *
	 *  @param evt	the information about the change
	 */
	public void propertyChange( PropertyChangeEvent evt ) {
		// Only the transformer property is handled; any other name is rejected with an exception.
		if ( evt.getPropertyName().equals( XSLTViewerFactory.XSL_TRANSFORMER_PROP ) ) {
			_xslTransformer = (XSLTransformer)evt.getNewValue();
			// The tooltip is refreshed so it names the transformer that Apply will now use.
			_applyButton.setToolTipText( "Apply using " + _xslTransformer.getTransformerName() );
		}
		else {
			throw new UnsupportedOperationException( "Unknown property " + evt.getPropertyName() );
		}
	}

	private BorderLayout _borderLayout = new BorderLayout();
	
	private JPanel _templatePanel = new JPanel();
	
	private JLabel _templateLabel = new JLabel();
	
	private JTextField _templateField = new JTextField();
	
	private JButton _browseButton = new JButton();
	
	private JButton _applyButton = new JButton();
	
	private GridBagLayout _gridBagLayout = new GridBagLayout();
	
	private JTabbedPane _resultsTabs = new JTabbedPane();
	
	private JScrollPane _viewScroll = new JScrollPane();
	
	private EditorPane _viewEditor = new EditorPane();

	private JScrollPane _sourceScroll = new JScrollPane();

	private EditorPane _sourceEditor = new EditorPane();

	private JScrollPane _templateScroll = new JScrollPane();

	private EditorPane _templateEditor = new EditorPane();

	private JPopupMenu _xsltPopup = new JPopupMenu();

	private JMenuItem _openTemplateItem = new JMenuItem();
	/**
	 * Both kits are fetched from EditorManager when the fields are initialised: the HTML kit
	 * colours the output source, and the XML kit colours the template.
	 */
	private HTMLEditorKit _htmlSourceKit = (HTMLEditorKit)
		EditorManager.getEditorKit( HTMLEditorKit.class );
	private XMLEditorKit _xslSourceKit = (XMLEditorKit)
		EditorManager.getEditorKit( XMLEditorKit.class );

	/**
	 * The top row holds the label in column 0, the field in column 1, Browse in column 2 and Apply
	 * in column 3. Below it are the tabs, with their labels along the bottom edge.
	 */
	private void jbInit() throws Exception {
		this.setLayout( _borderLayout );
		_templatePanel.setLayout( _gridBagLayout );
		_templateLabel.setDisplayedMnemonic( 'D' );
		_templateLabel.setHorizontalAlignment( SwingConstants.RIGHT );
		_templateLabel.setLabelFor( _templateField );
		_templateLabel.setText( "XSLT document" );
		_browseButton.setToolTipText( "Find an XSLT document" );
		_browseButton.setMnemonic( 'B' );
		_browseButton.setText( "Browse..." );
		_browseButton.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				browseButton_actionPerformed( e );
			}
		} );
		_applyButton.setToolTipText( "Apply using " + _xslTransformer.getTransformerName() );
		_applyButton.setMnemonic( 'Y' );
		_applyButton.setText( "Apply" );
		_applyButton.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				applyButton_actionPerformed( e );
			}
		} );
		_resultsTabs.setTabPlacement( SwingConstants.BOTTOM );
		_viewEditor.setContentType( "text/html" );
		_viewEditor.setEditable( false );
		_sourceEditor.setEditorKit( _htmlSourceKit );
		_sourceEditor.setEditable( false );
		_templateEditor.setEditorKit( _xslSourceKit );
		_templateEditor.setEditable( false );
		_templateEditor.addMouseListener( new MouseAdapter() {
			// The popup trigger comes with the press on some platforms and the release on others.
			public void mousePressed( MouseEvent e ) {
				templateEditor_mouseReleased( e );
			}
			public void mouseReleased( MouseEvent e ) {
				templateEditor_mouseReleased( e );
			}
		} );
		_viewScroll.setToolTipText( "Output from the transformation (displayed)" );
		_sourceScroll.setToolTipText( "Output from the transformation (source)" );
		_templateScroll.setToolTipText( "Transformation template source" );
		_openTemplateItem.setText( "Open template" );
		_openTemplateItem.addActionListener( new java.awt.event.ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				openTemplateItem_actionPerformed( e );
			}
		} );
		this.add( _templatePanel,  BorderLayout.NORTH );
		_templatePanel.add( _templateLabel,
								new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
																			 , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 2, 4, 2, 4 ), 0, 0 ) );
		// Only the field has a horizontal weight and fill, so it takes any extra width.
		_templatePanel.add( _templateField,  new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0
																											 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 2, 4, 2, 0 ), 0, 0 ) );
		// The column comes from gridx, not from the order of adding, so Apply still sits to the
		// right of Browse.
		_templatePanel.add( _applyButton,
								new GridBagConstraints( 3, 0, 1, 1, 0.0, 0.0
																			 , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 2, 4, 2, 4 ), 0, 0 ) );
		_templatePanel.add( _browseButton,
								new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0
																			 , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 2, 4, 2, 4 ), 0, 0 ) );
		this.add( _resultsTabs,  BorderLayout.CENTER );
		_resultsTabs.addTab( "View", null, _viewScroll, _viewScroll.getToolTipText() );
		_resultsTabs.addTab( "Source", null, _sourceScroll, _sourceScroll.getToolTipText() );
		_resultsTabs.addTab( "Template", null, _templateScroll, _templateScroll.getToolTipText() );
		_viewScroll.getViewport().add( _viewEditor, null );
		_sourceScroll.getViewport().add( _sourceEditor, null );
		_templateScroll.getViewport().add( _templateEditor, null );
		_xsltPopup.add( _openTemplateItem );
		_templateField.requestFocus();
	}

	/**
	 * The default is the source's directory with a trailing separator. The first line holding a
	 * stylesheet processing instruction, in colon or hyphen form, supplies the href value. For
	 * example, href="style.xsl" is relative and becomes the source directory plus
	 * "style.xsl".
	 */
	private void setStylesheet() {
		// The default is kept if no instruction is found or if reading fails.
		String stylesheet = _sourceNode.getUrl().getFileObject().getParent() + File.separatorChar;
		try {
			BufferedReader reader = new BufferedReader( new InputStreamReader( _sourceNode.getBuffer().getInputStream() ) );
			String s;
			int pos;
			while ( ( s = reader.readLine() ) != null ) {
				pos = s.indexOf( "<?xml:stylesheet" );
				if ( pos == -1 )
					pos = s.indexOf( "<?xml-stylesheet" );
				if ( pos > -1 ) {
					// Adding 6 skips past href= and its opening quote, single or double, to the first
					// character of the value. The same closing quote must be on the same line.
					pos = s.indexOf( "href=", pos ) + 6;
					// For href="style.xsl", pos lands on 's' and charAt(pos - 1) is the double
					// quote, so the substring ends at the next double quote and yields style.xsl.
					stylesheet = s.substring( pos, s.indexOf( s.charAt( pos - 1 ), pos ) );
					// An absolute value is used as written; a relative one is taken from the
					// source's directory.
					if ( !new File( stylesheet ).isAbsolute() )
						stylesheet = _sourceNode.getUrl().getFileObject().getParent() + File.separatorChar + stylesheet;
					// Only the first matching instruction counts.
					break;
				}
			}
		}
		catch ( Exception ex ) {
			// ignore the error and use the default location
		}
		// Set even when nothing was found, which leaves the field holding just the directory.
		_templateField.setText( stylesheet );
	}

	void templateEditor_mouseReleased( MouseEvent e ) {
		if ( e.isPopupTrigger() ) {
			// The open item is enabled only once the template tab holds text, that is, after an
			// apply has loaded a template.
			_openTemplateItem.setEnabled( _templateEditor.getText().length() > 0 );
			_xsltPopup.show( _templateEditor, e.getX(), e.getY() );
		}
	}

	void openTemplateItem_actionPerformed( ActionEvent e ) {
		// Opens the file named in the field, which may differ from the one shown in the tab if the
		// field was edited after the last apply.
		File templateFile = new File( _templateField.getText() );
		if ( templateFile.exists() ) {
			Browser.getActiveBrowser().doOpen( new Url( templateFile ),
																				 Browser.getActiveBrowser().getActiveProject(),
																				 false );
		}
	}

	/**
	 *  Move the template view to the given line.
	 *
	 *  @param lineNo	the corresponding line in the template file
	 */
	public void setPosition( int lineNo ) {
		_templateEditor.gotoLine( lineNo + 1, false, 5 );
		_templateEditor.requestFocus();
	}

}
