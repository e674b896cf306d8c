package wood.keith.opentools.xmltools;

import org.xml.sax.InputSource;

/**
 * Interface for XML validation.
 */
public interface XMLValidator {

  /**
   * Validate an XML document.
   *
   *@param  xmlDocument  the document to validate
   *@exception  Exception  the first error found
   */
  public void validate(InputSource xmlDocument) throws Exception;

  /**
   * Give the validator a name for display purposes.
   *
   *@return    the validator name
   */
  public String getValidatorName();
}
