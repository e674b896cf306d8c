package wood.keith.opentools.xmltools;

import java.awt.FontMetrics;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Provide header tool tips when the data length would be truncated.  The tool
 * tip is only shown if the label is too wide for the column.  To use, you
 * must create this table class and test it for a null tip <br>This style of
 * header tip has the advantage that the tip will change as the user scrolls
 * the table.
 */
class ToolTipTableHeader extends JTableHeader {

  /**
   * Get the tool tip string for the target column
   *
   *@param  e  MouseEvent
   *@return    The header text if it is truncated, otherwise null
   */
  public String getToolTipText(MouseEvent e) {
    // make sure the cursor is over a valid cell
    if (columnAtPoint(e.getPoint()) == -1) {
      // Returning null when the pointer is past the last column tells Swing to show no tip at all.
      return null;
    } else {
      // get the width of the label string
      TableColumn tc = getColumnModel().getColumn(columnAtPoint(e.getPoint()));
      // The header value is converted to text with toString, so a column with a null header value
      // would throw here.
      String temp = tc.getHeaderValue().toString();
      FontMetrics fm = getFontMetrics(getFont());
      // The header allows a 2 pixel overshoot the other way from the table's 3 pixel margin: a 100
      // pixel column tips only text 102 pixels or wider.
      int w = fm.stringWidth(temp);
      int cw = tc.getWidth();
      // if the string is narrower than the column, clear it
      if (w < cw + 2) {
        temp = "";
      }
      // (re)set the tip string
      return temp.equals("") ? null : temp;
    }
  }
}
