package wood.keith.opentools.xmltools;

import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Provide an interface with the Tools properties.  This class implements a
 * table model array with getters & setters which form the representation of
 * the property.  This table will hold either transformers or validators,
 * but not both (we need to know which interface to check classes for).
 */
class ToolsTableModel extends DefaultTableModel {

  // set up contents of default indicator cell
  private final static String DEFAULT_MARKER = "   *";
  // house-keeping
  private boolean _isValidator = true;
  private final static String CAPTION = "XML Tools";
  private final static String CLASS_MISSING = "XML Tools class not found\n{0}";
  private final static String CLASS_BUILD = "XML Tools class not created\n{0}";

  /**
   * Constructor for the ToolsTableModel object
   *
   *@param  isValidator  true if this is a validator table
   */
  public ToolsTableModel(boolean isValidator) {
    // Column order is fixed: 0 holds the default marker, 1 the plugin name, 2 the class name; the
    // other methods index by these numbers.
    super(new String[]{"Def", "Name", "Class"}, 0);
    _isValidator = isValidator;
  }

  /**
   * Decorate the columns of the table.  Meant to be used during instance
   * initialization.
   *
   *@param  table  The Table to decorate
   */
  public void setupColumns(JTable table) {
    TableColumn tc = table.getColumnModel().getColumn(0);
    // The marker column only ever holds DEFAULT_MARKER or "", so it is pinned narrow and cannot be
    // resized.
    tc.setMaxWidth(27);
    tc.setResizable(false);
  }

  /**
   * Obtain the current list of classes as an array of strings.
   *
   *@return    The classList value
   */
  public String[] getClassList() {
    String[] temp = new String[getRowCount()];
    for (int j = 0; j < getRowCount(); j++) {
      // The cast holds because addClass only ever stores Strings in column 2.
      temp[j] = (String) getValueAt(j, 2);
    }
    return temp;
  }

  /**
   * Set the class list with the given array of strings.
   *
   *@param  classList  The new classList value
   */
  public void setClassList(String[] classList) {
    // empty the model
    getDataVector().clear();
    // add the classes one by one
    for (int j = 0; j < classList.length; j++) {
      // A class that fails to load or build is reported and skipped, so the model can end up with
      // fewer rows than classList has entries, and row indexes no longer match array positions.
      addClass(classList[j]);
    }
  }

  /**
   * Add an item to the models row vector, with default marker and name
   * column entries.
   *
   *@param  className  The name of the class to add
   */
  public void addClass(String className) {
    // find out if we're dealing with a validator or transformer
    String plugin = "Unknown";
    // Building an instance both checks the class implements the interface this table holds and
    // gets its display name; a wrong type ends in ClassCastException, caught by the general
    // handler below.
    try {
      if (_isValidator) {        // if this is a validator
        XMLValidator cb = (XMLValidator) Class.forName(className).newInstance();
        plugin = cb.getValidatorName();
        cb = null;              // let garbage collector save the day!
      } else {
        // else, this is a transformer
        XSLTransformer cb = (XSLTransformer) Class.forName(className).newInstance();
        plugin = cb.getTransformerName();
        cb = null;              // let garbage collector save the day!
      }
    } catch (ClassNotFoundException cnfe) {
      // Each failure shows a modal dialog and adds no row, so one dialog appears per bad class
      // when a whole list is loaded.
      JOptionPane.showMessageDialog(null, MessageFormat.format(CLASS_MISSING, new String[]{cnfe.getMessage()}), CAPTION, JOptionPane.ERROR_MESSAGE);
      return;
    } catch (IllegalAccessException iae) {
      JOptionPane.showMessageDialog(null, MessageFormat.format(CLASS_BUILD, new String[]{iae.getMessage()}), CAPTION, JOptionPane.ERROR_MESSAGE);
      return;
    } catch (InstantiationException ie) {
      JOptionPane.showMessageDialog(null, MessageFormat.format(CLASS_BUILD, new String[]{ie.getMessage()}), CAPTION, JOptionPane.ERROR_MESSAGE);
      return;
    } catch (Exception ex) {
      // annoying -- what this doesn't catch, won't get caught
      JOptionPane.showMessageDialog(null, ex.getMessage(), CAPTION, JOptionPane.ERROR_MESSAGE);
      return;
    }
    // add the non-default item
    addRow(new String[]{"", plugin, className});
  }

  /**
   * Set the default item, removing the marker from the other rows.
   *
   *@param  item  Row index of the new default item
   */
  public void setDefault(int item) {
    for (int i = 0; i < getRowCount(); i++) {
      // Writing every row keeps at most one marker; an index outside 0..rowCount-1 clears all
      // markers.
      setValueAt((i == item ? DEFAULT_MARKER : ""), i, 0);
    }
  }

  /**
   * Find the default item.
   *
   *@return    The default item or -1
   */
  public int getDefault() {
    for (int i = 0; i < getRowCount(); i++) {
      // Relies on column 0 never holding null, which holds while rows are added only through
      // addClass.
      if (getValueAt(i, 0).equals(DEFAULT_MARKER)) {
        return i;
      }
    }
    // -1 means no row is marked, as after setClassList, which adds every row unmarked.
    return -1;
  }

  /**
   * Get the data type of the column.
   *
   *@param  columnIndex  The column index
   *@return              The columnClass value
   */
  public Class getColumnClass(int columnIndex) {
    // every column reports String
    return String.class;
  }

  /**
   * Effectively the column editable property.
   *
   *@param  rowIndex     The row index
   *@param  columnIndex  The column index
   *@return              Always false; no cell is editable
   */
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }
}
