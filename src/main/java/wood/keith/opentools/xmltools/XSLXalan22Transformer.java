package wood.keith.opentools.xmltools;

import javax.xml.transform.TransformerFactory;

/**
 *  TrAX methods for creating XSL transformations using the Xalan 2.2 library.
 */

public class XSLXalan22Transformer
	extends XSLTraxTransformer {
	/**
	 * This hides the parent's static factory; the getFactory override makes the inherited
	 * transform use it.
	 */
	private static final TransformerFactory FACTORY = TransformerFactory.newInstance();

	/**
	 *  Get the factory used by the transformer.
	 *
	 *  @return the transformer factory
	 */
	protected TransformerFactory getFactory() {
		return FACTORY;
	}

	/**
	 *  Give the transformer a name for display purposes.
	 *
	 *  @return the transformer name
	 */
	public String getTransformerName() {
		return "Xalan 2.2 from Apache";
	}

}
