package wood.keith.opentools.xmltools;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;

/**
 * Validate XML documents with the Xerces 2 parser, against a DTD or XML Schema.
 */
public class XMLXerces2Validator implements XMLValidator {

  /**
   * Validate an XML document with DTD and XML Schema validation on.
   *
   *@param  xmlDocument  the document to validate
   *@exception  Exception  the first error found
   */
  public void validate(InputSource xmlDocument) throws Exception {
    // A new parser is made for each call, so no state carries over between documents.
    SAXParser parser = new SAXParser();
    parser.setFeature("http://xml.org/sax/features/validation", true);
    // With both features on, a document is checked against its DTD and against any XML Schema it
    // names.
    parser.setFeature("http://apache.org/xml/features/validation/schema", true);
    // Without an error handler, SAX ignores recoverable errors, so validity errors would pass
    // silently. Sharing the JAXP handler stops the parse at the first one.
    parser.setErrorHandler(XMLJaxpValidator.STRICT_HANDLER);
    parser.parse(xmlDocument);
  }

  /**
   * Give the validator a name for display purposes.
   *
   *@return    the validator name
   */
  public String getValidatorName() {
    return "Xerces 2 from Apache";
  }
}
