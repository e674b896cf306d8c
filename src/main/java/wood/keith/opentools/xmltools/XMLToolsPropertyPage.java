/*
 * Builds a settings page with two matching panels, one for validator adapter classes and one for
 * transformer adapter classes, each pairing a class-name field with a table of entries. Edits,
 * table selections and button clicks all send their effects through disEnableButtons, which keeps
 * the Add, Delete and Default buttons in step with the current text and selection. readProperties
 * fills the two table models from XMLToolsPropertyGroup and selects each stored default row.
 * writeProperties stores the lists and default indexes back, then passes the selected rows'
 * classes to XMLValidateMenu and XSLTViewerFactory.
 */
package wood.keith.opentools.xmltools;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.ZipHelpBook;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

/**
 * XMLToolsPropertyPage - Property page
 */
public class XMLToolsPropertyPage extends PropertyPage {
  /**
   * Set in jbInit to two rows and one column, so the validator panel sits above the transformer
   * panel and each gets half the page height.
   */
  private GridLayout _gridLayout = new GridLayout();
  private JPanel _validatorPanel = new JPanel();
  private JPanel _transformerPanel = new JPanel();
  /**
   * Both borders and both titled borders stay null until jbInit builds them.
   */
  private Border _validatorBorder;
  private TitledBorder _validatorTitledBorder;
  private Border _transformerBorder;
  private TitledBorder _transformerTitledBorder;
  private GridBagLayout _validatorLayout = new GridBagLayout();
  private GridBagLayout _transformerLayout = new GridBagLayout();
  private JLabel _validatorLabel = new JLabel();
  private JTextField _validatorField = new JTextField();
  private JButton _browseValidatorButton = new JButton();
  private JButton _addValidatorButton = new JButton();
  private JButton _deleteValidatorButton = new JButton();
  private JButton _defaultValidatorButton = new JButton();
  private JScrollPane _validatorScroll = new JScrollPane();
  /**
   * Each table has its own model, so actions on one panel never touch the other panel's list. The
   * validator model is built with true and the transformer model with false.
   */
  private JTable _validatorTable = new ToolTipTable();
  private ToolsTableModel _validatorModel = new ToolsTableModel(true);
  private JTableHeader _validatorHeader = new ToolTipTableHeader();
  private JLabel _transformerLabel = new JLabel();
  private JTextField _transformerField = new JTextField();
  private JButton _browseTransformerButton = new JButton();
  private JButton _addTransformerButton = new JButton();
  private JButton _deleteTransformerButton = new JButton();
  private JButton _defaultTransformerButton = new JButton();
  private JScrollPane _transformerScroll = new JScrollPane();
  private JTable _transformerTable = new ToolTipTable();
  private ToolsTableModel _transformerModel = new ToolsTableModel(false);
  private JTableHeader _transformerHeader = new ToolTipTableHeader();

  /**
   * Both class-name fields share this one listener. Any edit to either field re-checks all six
   * buttons, because disEnableButtons always covers both panels.
   */
  private DocumentListener _textListener = new DocumentListener() {
    public void insertUpdate(DocumentEvent e) {
      disEnableButtons();
    }
    public void removeUpdate(DocumentEvent e) {
      disEnableButtons();
    }
    public void changedUpdate(DocumentEvent e) {
      disEnableButtons();
    }
  };

  /**
   * A click on a table row changes whether Delete and Default can act, so both tables refresh the
   * buttons through this listener.
   */
  private ListSelectionListener _selectionListener = new ListSelectionListener() {
    public void valueChanged(ListSelectionEvent e) {
      disEnableButtons();
    }
  };

  /**
   * A failure inside jbInit is only printed. The page is still built, possibly with some parts not
   * wired or placed.
   */
  public XMLToolsPropertyPage() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The steps run in this order: borders and layouts, then the controls and their listeners, then
   * the tables, then placement in the panels. The closing disEnableButtons call sets the buttons'
   * first enabled state.
   */
  protected void jbInit() throws Exception{
    _validatorBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    _validatorTitledBorder = new TitledBorder(_validatorBorder,"XML Validator");
    _transformerBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    _transformerTitledBorder = new TitledBorder(_transformerBorder,"XSL Transformer");
    _gridLayout.setRows(2);
    _gridLayout.setColumns(1);
    setLayout(_gridLayout);
    _validatorPanel.setBorder(_validatorTitledBorder);
    _validatorPanel.setLayout(_validatorLayout);
    _transformerPanel.setBorder(_transformerTitledBorder);
    _transformerPanel.setLayout(_transformerLayout);
    _validatorLabel.setToolTipText("");
    // Together with setLabelFor, the mnemonic moves keyboard focus to the validator field instead
    // of to the label.
    _validatorLabel.setDisplayedMnemonic('C');
    _validatorLabel.setLabelFor(_validatorField);
    _validatorLabel.setText("Class name");
    _validatorField.getDocument().addDocumentListener(_textListener);
    _addValidatorButton.setText("Add");
    _addValidatorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addValidatorButton_actionPerformed(e);
      }
    });
    _deleteValidatorButton.setText("Delete");
    _deleteValidatorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteValidatorButton_actionPerformed(e);
      }
    });
    _defaultValidatorButton.setText("Default");
    _defaultValidatorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        defaultValidatorButton_actionPerformed(e);
      }
    });
    // The model is set before setupColumns because setupColumns receives the table, whose columns
    // come from this model.
    _validatorTable.setModel(_validatorModel);
    _validatorModel.setupColumns(_validatorTable);
    _validatorTable.setTableHeader(_validatorHeader);
    _validatorTable.getSelectionModel().addListSelectionListener(_selectionListener);
    _validatorTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        validatorTable_mouseClicked(e);
      }
    });
    // The separately built header is joined to the table's column model. Without this it would
    // keep its own column model and fail to track the table's columns.
    _validatorHeader.setColumnModel(_validatorTable.getColumnModel());
    _transformerLabel.setToolTipText("");
    _transformerLabel.setDisplayedMnemonic('N');
    _transformerLabel.setLabelFor(_transformerField);
    _transformerLabel.setText("Class name");
    _transformerField.getDocument().addDocumentListener(_textListener);
    _deleteTransformerButton.setText("Delete");
    _deleteTransformerButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteTransformerButton_actionPerformed(e);
      }
    });
    _defaultTransformerButton.setText("Default");
    _defaultTransformerButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        defaultTransformerButton_actionPerformed(e);
      }
    });
    _addTransformerButton.setText("Add");
    _addTransformerButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addTransformerButton_actionPerformed(e);
      }
    });
    _transformerTable.setModel(_transformerModel);
    _transformerModel.setupColumns(_transformerTable);
    _transformerTable.setTableHeader(_transformerHeader);
    _transformerTable.getSelectionModel().addListSelectionListener(_selectionListener);
    _transformerTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        transformerTable_mouseClicked(e);
      }
    });
    _transformerHeader.setColumnModel(_transformerTable.getColumnModel());
    // The 300 by 100 preferred size gives each table a starting size. The grid-bag weights then
    // let it grow with the panel.
    _validatorScroll.setPreferredSize(new Dimension(300, 100));
    _transformerScroll.setPreferredSize(new Dimension(300, 100));
    _validatorField.setToolTipText("Enter the name of the validator adapter class");
    _transformerField.setToolTipText("Enter the name of the transformer adapter class");
    _browseTransformerButton.setToolTipText("Find a transformer adapter");
    _browseTransformerButton.setMargin(new Insets(2, 4, 2, 4));
    _browseTransformerButton.setMnemonic('W');
    _browseTransformerButton.setText("Browse");
    _browseTransformerButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        browseTransformerButton_actionPerformed(e);
      }
    });
    _browseValidatorButton.setToolTipText("Find a validator adapter");
    _browseValidatorButton.setMargin(new Insets(2, 4, 2, 4));
    _browseValidatorButton.setMnemonic('B');
    _browseValidatorButton.setText("Browse");
    _browseValidatorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        browseValidatorButton_actionPerformed(e);
      }
    });
    this.add(_validatorPanel, null);
    // Each panel uses three columns. Row 0 holds the label (column 0), the stretching field
    // (column 1, weightx 1) and Browse (column 2). Add, Delete and Default stack in column 2 on
    // rows 1 to 3.
    _validatorPanel.add(_validatorLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    _validatorPanel.add(_validatorField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    _validatorPanel.add(_addValidatorButton, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    _validatorPanel.add(_deleteValidatorButton, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    _validatorPanel.add(_defaultValidatorButton, new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so the scroll pane runs from row 1 to the
    // last row of column 1. Its weights of 1.0 give it all spare space. Default is anchored NORTH,
    // which keeps the buttons packed together at the top.
    _validatorPanel.add(_validatorScroll, new GridBagConstraints(1, 1, 1, 0, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    _validatorPanel.add(_browseValidatorButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    // The table goes into the scroll pane's viewport, so the header appears above the rows and
    // long lists scroll.
    _validatorScroll.getViewport().add(_validatorTable, null);
    this.add(_transformerPanel, null);
    _transformerPanel.add(_transformerLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    _transformerPanel.add(_transformerField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    _transformerPanel.add(_addTransformerButton, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    _transformerPanel.add(_deleteTransformerButton, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    _transformerPanel.add(_defaultTransformerButton, new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    _transformerPanel.add(_transformerScroll, new GridBagConstraints(1, 1, 1, 0, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    _transformerPanel.add(_browseTransformerButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    _transformerScroll.getViewport().add(_transformerTable, null);
    _addValidatorButton.setMnemonic('A');
    _deleteValidatorButton.setMnemonic('E');
    _addValidatorButton.setToolTipText("Add this validator adapter class to the list");
    _deleteValidatorButton.setToolTipText("Remove the validator adapter class from the list");
    _deleteValidatorButton.setMargin(new Insets(2, 4, 2, 4));
    _addValidatorButton.setMargin(new Insets(2, 4, 2, 4));
    _defaultValidatorButton.setMargin(new Insets(2, 4, 2, 4));
    _defaultValidatorButton.setToolTipText("Make the validator adapter the default");
    _defaultValidatorButton.setMnemonic('F');
    _addTransformerButton.setMargin(new Insets(2, 4, 2, 4));
    _addTransformerButton.setMnemonic('D');
    _addTransformerButton.setToolTipText("Add this transformer adapter class to the list");
    _deleteTransformerButton.setToolTipText("Remove the validator transformer class from the list");
    _deleteTransformerButton.setMnemonic('L');
    _deleteTransformerButton.setMargin(new Insets(2, 4, 2, 4));
    _defaultTransformerButton.setMargin(new Insets(2, 4, 2, 4));
    _defaultTransformerButton.setToolTipText("Make the transformer adapter the default");
    _defaultTransformerButton.setMnemonic('U');
    // Running this last means the page opens with Add disabled for empty fields, and Delete and
    // Default disabled because no row is selected yet.
    disEnableButtons();
  }

  /**
   * Add needs text in its class name field. Delete and Default need a selected table row, because
   * getSelectedRow returns -1 when nothing is selected. This runs after every text change, every
   * change of table selection, and each add, delete or reload.
   */
  private void disEnableButtons() {
    _addValidatorButton.setEnabled(_validatorField.getText().length() > 0);
    _deleteValidatorButton.setEnabled(_validatorTable.getSelectedRow() > -1);
    _defaultValidatorButton.setEnabled(_validatorTable.getSelectedRow() > -1);
    _addTransformerButton.setEnabled(_transformerField.getText().length() > 0);
    _deleteTransformerButton.setEnabled(_transformerTable.getSelectedRow() > -1);
    _defaultTransformerButton.setEnabled(_transformerTable.getSelectedRow() > -1);
  }

  void browseValidatorButton_actionPerformed(ActionEvent e) {
    // Opens the IDE class browser for the active project, starting from the field's current text.
    // The result is cast to JBProject, so the active project must be of that type.
    String validatorClass = PackageBrowserTree.browseClass((JBProject)Browser.getActiveBrowser().getActiveProject(), this, "Find Validator Adapter", _validatorField.getText());
    // A null result leaves the field as it was. A non-null result changes the field's text, which
    // fires the document listener, so Add enables with no extra call.
    if (validatorClass != null) {
      _validatorField.setText(validatorClass);
    }
  }

  /**
   * Add is only enabled when the field has text, so an empty name never reaches addClass. The
   * field keeps its text after adding.
   */
  void addValidatorButton_actionPerformed(ActionEvent e) {
    _validatorModel.addClass(_validatorField.getText());
    disEnableButtons();
  }

  /**
   * Delete is only enabled while a row is selected, so the index passed is at least 0. The buttons
   * are re-checked afterwards because the selection may have moved or cleared.
   */
  void deleteValidatorButton_actionPerformed(ActionEvent e) {
    _validatorModel.removeRow(_validatorTable.getSelectedRow());
    disEnableButtons();
  }

  /**
   * Default is only enabled with a selected row. The selection does not change here, so no button
   * refresh follows.
   */
  void defaultValidatorButton_actionPerformed(ActionEvent e) {
    _validatorModel.setDefault(_validatorTable.getSelectedRow());
  }

  void validatorTable_mouseClicked(MouseEvent e) {
    // A double-click goes through doClick, so it reuses the Default handler and its enabled check.
    // A click count of exactly 2 means a triple-click, which reports 3, does not fire a second
    // time.
    if (e.getClickCount() == 2 && _defaultValidatorButton.isEnabled()) {
      _defaultValidatorButton.doClick();
    }
  }

  /**
   * Works the same way as the validator Browse handler, using the transformer field and dialog
   * title.
   */
  void browseTransformerButton_actionPerformed(ActionEvent e) {
    String transformerClass = PackageBrowserTree.browseClass((JBProject)Browser.getActiveBrowser().getActiveProject(), this, "Find Transformer Adapter", _transformerField.getText());
    if (transformerClass != null) {
      _transformerField.setText(transformerClass);
    }
  }

  /**
   * Mirrors the validator Add handler for the transformer list.
   */
  void addTransformerButton_actionPerformed(ActionEvent e) {
    _transformerModel.addClass(_transformerField.getText());
    disEnableButtons();
  }

  /**
   * Mirrors the validator Delete handler. The button's enabled state guarantees a selected row.
   */
  void deleteTransformerButton_actionPerformed(ActionEvent e) {
    _transformerModel.removeRow(_transformerTable.getSelectedRow());
    disEnableButtons();
  }

  /**
   * Mirrors the validator Default handler for the transformer table.
   */
  void defaultTransformerButton_actionPerformed(ActionEvent e) {
    _transformerModel.setDefault(_transformerTable.getSelectedRow());
  }

  /**
   * Mirrors the validator double-click handling, firing the transformer Default button.
   */
  void transformerTable_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2 && _defaultTransformerButton.isEnabled()) {
      _defaultTransformerButton.doClick();
    }
  }

  /**
   * The class list is loaded before setDefault and before the row-count check, so the check sees
   * the loaded rows. For example, a stored default of 3 with only 2 rows selects nothing, and a
   * stored default of -1 also selects nothing.
   */
  public void readProperties() {
    _validatorModel.setClassList(XMLToolsPropertyGroup.VALIDATOR_LIST.getValues());
    int defaultItem = XMLToolsPropertyGroup.VALIDATOR.getInteger();
    _validatorModel.setDefault(defaultItem);
    if (defaultItem > -1 && defaultItem < _validatorTable.getRowCount()) {
      // The stored default index is also selected in the table. This makes the Delete and Default
      // buttons start enabled and sets the row that writeProperties later reads. Selection is
      // skipped when no row is the default, as after the default row was deleted.
      _validatorTable.addRowSelectionInterval(defaultItem, defaultItem);
    }
    // Repeats the validator steps for the transformer list and its stored default index.
    _transformerModel.setClassList(XMLToolsPropertyGroup.TRANSFORMER_LIST.getValues());
    defaultItem = XMLToolsPropertyGroup.TRANSFORMER.getInteger();
    _transformerModel.setDefault(defaultItem);
    if (defaultItem > -1 && defaultItem < _transformerTable.getRowCount()) {
      _transformerTable.addRowSelectionInterval(defaultItem, defaultItem);
    }
    // Refreshes the buttons once, after both tables may have gained a selection.
    disEnableButtons();
  }

  /**
   * The page never blocks its settings from being saved.
   */
  public boolean isValid() {
    return true;
  }

  public void writeProperties() {
    // The list and default index are stored as the model holds them, whether or not any row is
    // selected.
    XMLToolsPropertyGroup.VALIDATOR_LIST.setValues(_validatorModel.getClassList());
    XMLToolsPropertyGroup.VALIDATOR.setInteger(_validatorModel.getDefault());
    // The validator handed to the menu is the column 2 value of the row selected in the table, not
    // of the stored default index, so the selection at the time of writing decides the active
    // validator. With no row selected, as after a delete, the active validator stays as it was.
    if (_validatorTable.getSelectedRow() > -1) {
      XMLValidateMenu.setValidator((String)_validatorModel.getValueAt(_validatorTable.getSelectedRow(), 2));
    }
    // Stores the transformer list and default index. The selected transformer row, if there is
    // one, is then passed to XSLTViewerFactory, just as the validator row goes to XMLValidateMenu.
    XMLToolsPropertyGroup.TRANSFORMER_LIST.setValues(_transformerModel.getClassList());
    XMLToolsPropertyGroup.TRANSFORMER.setInteger(_transformerModel.getDefault());
    if (_transformerTable.getSelectedRow() > -1) {
      XSLTViewerFactory.setTransformer((String)_transformerModel.getValueAt(_transformerTable.getSelectedRow(), 2));
    }
  }

  public HelpTopic getHelpTopic() {
    // Help comes from the named HTML page inside the XMLToolsDoc.jar help book.
    return new ZipHelpTopic(new ZipHelpBook("XMLToolsDoc.jar"), "wood/keith/opentools/xmltools/XMLToolsPropertyPage.html");
  }

}
