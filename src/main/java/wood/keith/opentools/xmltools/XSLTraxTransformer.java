package wood.keith.opentools.xmltools;

import java.io.StringWriter;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 *  JAXP/TrAX methods for creating XSL transformations.
 */

public class XSLTraxTransformer
	implements XSLTransformer {
	/**
	 * One factory per class, created at class load; subclasses supply their own through
	 * getFactory.
	 */
	private static final TransformerFactory FACTORY = TransformerFactory.newInstance();
	/**
	 * Stops at the first error, which a factory's own listener may only print.
	 */
	private static final ErrorListener STOP_AT_ERROR = new ErrorListener() {
		public void warning( TransformerException ex ) {
		}
		public void error( TransformerException ex ) throws TransformerException {
			throw ex;
		}
		public void fatalError( TransformerException ex ) throws TransformerException {
			throw ex;
		}
	};

	/**
	 *  Get the factory used by the transformer.
	 *
	 *  @return the transformer factory
	 */
	protected TransformerFactory getFactory() {
		return FACTORY;
	}

	/**
	 *  Perform an XSL transformation.
	 *
	 *  @param xmlDocument	the source document (XML)
	 *  @param xslDocument	the transformation specification (XSL)
	 *
	 *  @return the results
	 */
	public String transform( InputSource xmlDocument, InputSource xslDocument )
		throws Exception {
		// The stylesheet is compiled on every call, so template edits on disk are picked up.
		getFactory().setErrorListener( STOP_AT_ERROR );
		try {
			Transformer transformer = getFactory().newTransformer( makeSource( xslDocument ) );
			StringWriter out = new StringWriter();
			transformer.transform( makeSource( xmlDocument ), new StreamResult( out ) );
			return out.toString();
		}
		catch ( TransformerException ex ) {
			// A parse error is passed on as itself, so the caller gets its line and column.
			for ( Throwable cause = ex; cause != null; cause = cause.getCause() ) {
				if ( cause instanceof SAXParseException ) {
					throw (SAXParseException)cause;
				}
			}
			throw ex;
		}
	}

	/**
	 *  Create a stream source from an input source.
	 *
	 *  @param inSource	the input source
	 *
	 *  @return a stream source representing the InputSource
	 */
	protected StreamSource makeSource( InputSource inSource ) {
		// Only the byte stream is carried over; a character stream set on the InputSource is not.
		// The system id lets relative URIs resolve.
		StreamSource source = new StreamSource( inSource.getByteStream() );
		source.setPublicId( inSource.getPublicId() );
		source.setSystemId( inSource.getSystemId() );
		return source;
	}

	/**
	 *  Give the transformer a name for display purposes.
	 *
	 *  @return the transformer name
	 */
	public String getTransformerName() {
		try {
			// The name comes from a new default factory's identity transformer, not from
			// getFactory. A configuration failure yields plain "TrAX".
			return "TrAX (" + TransformerFactory.newInstance().newTransformer().getClass().getName() + ")";
		}
		catch ( TransformerFactoryConfigurationError ex ) {
			return "TrAX";
		}
		catch ( TransformerConfigurationException ex ) {
			return "TrAX";
		}
	}

}
