package wood.keith.opentools.xmltools;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

/**
 *  Create an XSLTViewer for viewing the results of an XSLT transformation.
 */

public class XSLTViewerFactory
	implements NodeViewerFactory {
	public static final String XSL_TRANSFORMER_PROP = "xslTransformer";
	private static final String CAPTION = "XML Tools";
	private static final String TRANSFORMER_MISSING = "XSLTransformer class not found\n{0}";
	private static final String TRANSFORMER_BUILD = "XSLTransformer class not created\n{0}";
	/**
	 * Static initializers run in textual order. The listener list and factory instance are
	 * assigned before the static block below, which calls setTransformer and therefore
	 * firePropertyChange.
	 */
	private static EventListenerList _listenerList = new EventListenerList();
	private static XSLTransformer _xslTransformer = null;
	private static XSLTViewerFactory _xsltViewerFactory = new XSLTViewerFactory();

	static {
		// If the stored index is outside the list, the TrAX transformer is used.
		String[] transformerList = XMLToolsPropertyGroup.TRANSFORMER_LIST.getValues();
		int index = XMLToolsPropertyGroup.TRANSFORMER.getInteger();
		// default to TrAX if there's nothing selected
		String transformerClass = ( ( index >= 0 && index < transformerList.length ) ?
																transformerList[index] : XMLToolsPropertyGroup.DEFAULT_TRANSFORMER );
		setTransformer( transformerClass );
	}

	/**
	 *  Entry point for opentool.
	 *  Registers the factory into the node viewer list.
	 */
	public static void initOpenTool( byte major, byte minor ) {
		// Registers only when the major version passed in is 4.
		if (major != 4) return;

		Browser.registerNodeViewerFactory( _xsltViewerFactory );
		if ( PrimeTime.isVerbose() ) {
			System.out.println( "Loaded XSLT Viewer v2.1" );
			System.out.println( "Written by Jane Doe (jane.doe@mail.example)" );
		}
	}

	/**
	 *  Control what this factory can view.
	 *
	 *	@param node	the current node for viewing
	 */
	public boolean canDisplayNode( Node node ) {
		return XMLTools.isXmlNode( node );
	}

	/**
	 *  Create a viewer, if possible.
	 *
	 *	@param context	the current context for viewing
	 */
	public NodeViewer createNodeViewer( Context context ) {
		Node node = context.getNode();
		if ( canDisplayNode( node ) ) {
			return new XSLTNodeViewer( context, (TextFileNode)node );
		}
		return null;
	}

	/**
	 *  Set up the XSLT transformer class.
	 *
	 *  @param transformerClass	the classname for the transformer
	 */
	public static void setTransformer( String transformerClass ) {
		try {
			XSLTransformer oldXslt = _xslTransformer;
			// The field is cleared before loading, so a failed load leaves null. No event fires on
			// failure, and existing viewers keep their previous instance.
			_xslTransformer = null;
			// The named class needs an accessible no-argument constructor and must implement
			// XSLTransformer.
			_xslTransformer = (XSLTransformer)Class.forName( transformerClass ).newInstance();
			firePropertyChange( XSL_TRANSFORMER_PROP, oldXslt, _xslTransformer );
			oldXslt = null;
		}
		catch ( ClassNotFoundException cnfe ) {
			JOptionPane.showMessageDialog( Browser.getActiveBrowser(),
																		 MessageFormat.format( TRANSFORMER_MISSING, new Object[] { cnfe.getMessage() } ),
																		 CAPTION,
																		 JOptionPane.ERROR_MESSAGE );
		}
		catch( Exception ex ) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog( Browser.getActiveBrowser(),
																		 MessageFormat.format( TRANSFORMER_BUILD, new Object[] { ex.getMessage() } ),
																		 CAPTION,
																		 JOptionPane.ERROR_MESSAGE );
		}
	}

	/**
	 *  Get the current transformer class.
	 *
	 *  @return the current transformer
	 */
	public static XSLTransformer getTransformer() {
		return _xslTransformer;
	}

	/**
	 *  Add a property change listener to the changes in transformers.
	 *
	 *  @param listener	the new listener to add
	 */
	public static void addPropertyChangeListener( PropertyChangeListener listener ) {
		_listenerList.add( PropertyChangeListener.class, listener );
	}

	/**
	 *  Remove a property change listener to the changes in transformers.
	 *
	 *  @param listener	the old listener for removal
	 */
	public static void removePropertyChangeListener( PropertyChangeListener listener ) {
		_listenerList.remove( PropertyChangeListener.class, listener );
	}

	public static void firePropertyChange( String propertyName, Object oldValue, Object newValue ) {
		// No event is sent when both values are non-null and equal. A null old value, as on the
		// first load, always fires.
		if ( oldValue != null && newValue != null && oldValue.equals( newValue ) ) {
			return;
		}
		PropertyChangeListener[] listeners = _listenerList.getListeners( PropertyChangeListener.class );
		// The event is built only when at least one listener exists, and one instance is shared by
		// all listeners.
		PropertyChangeEvent event = null;

		for ( int index = 0; index < listeners.length; index++ ) {
			// synthesize the property change event if necessary
			if ( event == null ) {
				event = new PropertyChangeEvent( _xsltViewerFactory, propertyName, oldValue, newValue );
			}
			listeners[index].propertyChange( event );
		}
	}

}
