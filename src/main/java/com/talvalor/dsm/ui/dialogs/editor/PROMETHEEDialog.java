/*
 * Displays PROMETHEE results: a fixed-height flows table at the top and two tabs below, each
 * holding a vPGraf chart. The table gets a PROMETHEETableModel and the charts get
 * vPGrafPROMETHEEModel instances built with false and true. Both OK and Cancel return true without
 * touching any data.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.ui.components.perftable.et.ExtendableTable;
import com.talvalor.dsm.ui.components.pgraf.vPGraf;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

public class PROMETHEEDialog extends BaseDialog
{
  private ExtendableTable et;
  private vPGraf grafP1;
  private vPGraf grafP2;
  private JPanel jPanel;
  private JPanel jPanel1;
  private JPanel jPanel2;

  /**
   * The models are assigned only after initUI, because et, grafP1 and grafP2 are created there.
   * grafP1 in the first tab gets the model built with false, and grafP2 in the second tab gets the
   * one built with true.
   */
  public PROMETHEEDialog (Window owner, boolean _modal)
  {
    super(owner, _modal, true, true);
    initUI();
    centerOnScreen();
    et.setModel(new PROMETHEETableModel());
    grafP1.setModel(new vPGrafPROMETHEEModel(false));
    grafP2.setModel(new vPGrafPROMETHEEModel(true));
  }

  protected void initUI()
  {
    jPanel = new JPanel();
    et = new ExtendableTable();
    setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
    setTitle (LangManager.getString ("m_promethee_title_results"));
    setMinimumSize (new Dimension (500, 400));
    jPanel.setBorder (BorderFactory.createEmptyBorder (5, 8, 5, 8));
    jPanel.setLayout (new BorderLayout());
    // A null layout leaves the ExtendableTable's own children unmanaged by a layout manager, so
    // their placement is up to the table component.
    et.setLayout (null);
    jPanel.add (et);
    // Keeps the computed preferred width but fixes the table strip at 130 pixels high, so the
    // tabbed charts in CENTER take any extra height.
    jPanel.setPreferredSize (new Dimension (jPanel.getPreferredSize().width, 130));
    getContentPane().setLayout (new BorderLayout());
    getContentPane().add (jPanel, BorderLayout.NORTH);
    JTabbedPane jCenterPanel = new JTabbedPane();
    jPanel1 = new JPanel();
    grafP1 = new vPGraf();

    jPanel1.setBorder (BorderFactory.createEmptyBorder (5, 8, 5, 8));
    jPanel1.setLayout (new BorderLayout());
    jPanel1.add (grafP1, BorderLayout.CENTER);
    jCenterPanel.addTab (LangManager.getString ("m_promethee_label_tab1"), jPanel1);
    jPanel2 = new JPanel();
    grafP2 = new vPGraf();
    jPanel2.setBorder (BorderFactory.createEmptyBorder (5, 8, 5, 8));
    jPanel2.setLayout (new BorderLayout());
    jPanel2.add (grafP2, BorderLayout.CENTER);
    jCenterPanel.addTab (LangManager.getString ("m_promethee_label_tab2"), jPanel2);
    getContentPane().add (jCenterPanel, BorderLayout.CENTER);
    pack();
  }

  @Override
  protected boolean actionOkRoutine()
  {
    return true;
  }

  @Override
  protected boolean actionCancelRoutine()
  {
    return true;
  }

  public void updateData()
  {
    //Do nothing
  }

}// end of class
