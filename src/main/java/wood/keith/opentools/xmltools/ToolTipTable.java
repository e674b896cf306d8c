package wood.keith.opentools.xmltools;

import java.awt.FontMetrics;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Provide cell tool tips when the data length would be truncated.  The tool
 * tip is only shown if the cell data is too wide for the column.  To use, you
 * must create this table class and test it for a null tip <br>This style of
 * cell tip has the advantage that the tip will change as the user scrolls
 * the table.
 */
class ToolTipTable extends JTable {

  /**
   * Decide whether to display a tool tip
   *
   *@param  e  The mouse event
   *@return    The cell text if it is truncated, otherwise null
   */
  public String getToolTipText(MouseEvent e) {
    // make sure cursor is on a valid cell
    if (rowAtPoint(e.getPoint()) != -1 && columnAtPoint(e.getPoint()) != -1) {
      // test the width of the data string
      String temp = getValueAt(rowAtPoint(e.getPoint()), columnAtPoint(e.getPoint())).toString();
      // Measured with the table font rather than the cell renderer's, so a renderer with a
      // different font can give a tip that does not match what is actually clipped.
      FontMetrics fm = getFontMetrics(getFont());
      int w = fm.stringWidth(temp);
      // Column width is in view coordinates, so it follows the user's resizing; a 100 pixel column
      // shows the tip for text 97 pixels or wider.
      int cw = getColumnModel().getColumn(columnAtPoint(e.getPoint())).getWidth();
      // if the string is narrower than the column, clear it
      if (w < cw - 3) {
        // Blanking the text here also means an empty cell value yields null, since the return test
        // treats "" as no tip.
        temp = "";
      }
      // (re)set the tip string
      return temp.equals("") ? null : temp;
    } else {
      // return null if the cursor is not over a valid cell
      return null;
    }
  }
}
