package wood.keith.opentools.xmltools;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Validate XML documents with the JAXP SAX parser.
 */
public class XMLJaxpValidator implements XMLValidator {

  /**
   * Handler that stops the parse at the first error, not only at fatal ones.
   */
  static final DefaultHandler STRICT_HANDLER = new DefaultHandler() {
    // DefaultHandler ignores recoverable errors, which include validity errors. Rethrowing here
    // makes the first one end the parse and reach the caller as a SAXParseException that carries a
    // line and column.
    public void error(SAXParseException e) throws SAXParseException {
      throw e;
    }
  };

  /**
   * Validate an XML document with a validating, namespace-aware parser.
   *
   *@param  xmlDocument  the document to validate
   *@exception  Exception  the first error found
   */
  public void validate(InputSource xmlDocument) throws Exception {
    // A new factory is made for each call, so no settings carry over from one document to the
    // next.
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setValidating(true);
    factory.setNamespaceAware(true);
    factory.newSAXParser().parse(xmlDocument, STRICT_HANDLER);
  }

  /**
   * Give the validator a name for display purposes.
   *
   *@return    the validator name
   */
  public String getValidatorName() {
    try {
      // named after the default factory; a configuration failure yields plain "JAXP"
      return "JAXP (" + SAXParserFactory.newInstance().getClass().getName() + ")";
    } catch (FactoryConfigurationError ex) {
      // The fallback means that building the display name never fails.
      return "JAXP";
    }
  }
}
