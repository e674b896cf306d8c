package wood.keith.opentools.xmltools;

import javax.xml.transform.TransformerFactory;

/**
 *  TrAX methods for creating XSL transformations using the Saxon 6.5.3 library.
 */

public class XSLSaxon653Transformer
	extends XSLTraxTransformer {
	/**
	 * Saxon's own TrAX factory, whatever the default factory is; the getFactory override makes
	 * the inherited transform use it.
	 */
	private static final TransformerFactory FACTORY = new com.icl.saxon.TransformerFactoryImpl();

	/**
	 *  Get the factory used by the transformer.
	 *
	 *  @return the transformer factory
	 */
	protected TransformerFactory getFactory() {
		// The factory is built when the class loads, so a missing Saxon library fails there rather
		// than at the first transform.
		return FACTORY;
	}

	/**
	 *  Give the transformer a name for display purposes.
	 *
	 *  @return the transformer name
	 */
	public String getTransformerName() {
		return "Saxon 6.5.3 from Michael Kay";
	}

}
