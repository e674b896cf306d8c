package wood.keith.opentools.xmltools;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalArrayPropertyDefault;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Provide user properties for OpenTool
 */
public class XMLToolsPropertyGroup implements PropertyGroup {

  // page name & category
  public final static String PAGE_NAME = "XML Tools";
  /**
   * Namespace under which every property below is stored; changing it would lose users' saved
   * settings.
   */
  public final static String CATEGORY = "wood.keith.xmltools";
  public static final String DEFAULT_VALIDATOR = "wood.keith.opentools.xmltools.XMLJaxpValidator";
  public static final String DEFAULT_TRANSFORMER = "wood.keith.opentools.xmltools.XSLTraxTransformer";

  // these are all the properties the OpenTool knows about
  public static final GlobalArrayProperty VALIDATOR_LIST = new GlobalArrayPropertyDefault(
      CATEGORY,
      "validatorList",
      new String[]{
        DEFAULT_VALIDATOR,
        "wood.keith.opentools.xmltools.XMLXerces2Validator"});
  /**
   * Index into VALIDATOR_LIST of the default validator; it must stay in step with that list's
   * order.
   */
  public static final GlobalIntegerProperty VALIDATOR = new GlobalIntegerProperty(
      CATEGORY,
      "validatorIndex",
      0);

  public static final GlobalArrayProperty TRANSFORMER_LIST = new GlobalArrayPropertyDefault(
      CATEGORY,
      "transformerList",
      new String[]{
        DEFAULT_TRANSFORMER,
        "wood.keith.opentools.xmltools.XSLXalan22Transformer",
        "wood.keith.opentools.xmltools.XSLSaxon551Transformer",
        "wood.keith.opentools.xmltools.XSLSaxon653Transformer"});
  /**
   * Index into TRANSFORMER_LIST, so 0 selects DEFAULT_TRANSFORMER.
   */
  public static final GlobalIntegerProperty TRANSFORMER = new GlobalIntegerProperty(
      CATEGORY,
      "transformerIndex",
      0);

  /**
   * Gets called by the OpenTools to initialize this OpenTool.
   *
   *@param  majorVersion  the OpenTools Api major version.
   *@param  minorVersion  the OpenTools Api minor version.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // this OpenTool only works on versions 4.x
    if (majorVersion != 4) {
      // Under any other major API version the group is never registered, so its options page does
      // not appear.
      return;
    }

    // register the property group
    PropertyManager.registerPropertyGroup(new XMLToolsPropertyGroup());
  }

  /**
   * Returns the PropertyPage that should be added to the property pages
   * appearing in the Tools | Options... dialog. If this PropertyGroup knows
   * how to handle a specific topic specified as the parameter, it should
   * return a PropertyPageFactory that knows how to create an associated
   * PropertyPage. If this PropertyGroup does not know know to handle the
   * specified topic, it should return null.
   *
   *@param  topic  a topic for the property page of interest.
   *@return        The pageFactory value
   */
  public PropertyPageFactory getPageFactory(Object topic) {
    // show the page for the global options (no topic) and for XML nodes
    if (topic == null || (topic instanceof Node && XMLTools.isXmlNode((Node) topic))) {
      // A new factory and page are built on every request, so no page state is kept between
      // dialogs.
      return new PropertyPageFactory(PAGE_NAME) {
        public PropertyPage createPropertyPage() {
          return new XMLToolsPropertyPage();
        }
      };
    }
    return null;
  }

  /**
   * This is called for tasks required only by registration. In this case,
   * there is none.
   */
  public void initializeProperties() {
  }
}
