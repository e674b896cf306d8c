package wood.keith.opentools.xmltools;

import org.xml.sax.InputSource;

/**
 *  Interface for XSL transformations.
 */

public interface XSLTransformer {

	/**
	 *  Perform an XSL transformation.
	 *
	 *  @param xmlDocument	the source document (XML)
	 *  @param xslDocument	the transformation specification (XSL)
	 *
	 *  @return the results
	 */
	public String transform( InputSource xmlDocument, InputSource xslDocument )
	 throws Exception;

	/**
	 *  Give the transformer a name for display purposes.
	 *
	 *  @return the transformer name
	 */
	public String getTransformerName();

}
