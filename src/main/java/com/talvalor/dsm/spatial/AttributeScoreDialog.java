/*
 * Modal chooser of one of four aggregations (Min, Max, Avg, Sum) for a SpatialAttributeDialog. The
 * radio buttons share one group with the first preselected. OK passes the chosen position, counted
 * from 1, back through owner.assignAggregation, and Cancel passes nothing.
 */
package com.talvalor.dsm.spatial;

import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

//Auswahl der Aggregation eines Attributs ueber die Geoobjekte einer Geoalternative

final class AttributeScoreDialog
      extends BaseDialog {
  
  //Aggregationen in der Reihenfolge ihrer Codes 1..4 (Min,Max,Avg,Sum)
  private static final String[] AGGREGATION_KEYS = {
    "standalone_integration_aggregation_min", "standalone_integration_aggregation_max",
    "standalone_integration_aggregation_avg", "standalone_integration_aggregation_sum"};
  
  private SpatialAttributeDialog owner   = null;
  private JRadioButton[]         choices = null;
  
  
  //Konstruktor ---------------------------------------------------------------
  AttributeScoreDialog( Frame parent, SpatialAttributeDialog owner) {
    super( parent, true, true, false);
    this.owner = owner;
    // initUI runs before centerOnScreen, so the dialog is centred with its packed size.
    initUI();
    centerOnScreen();
  }
  
  
  @Override
  protected void initUI() {
    setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE);
    setTitle( LangManager.getString( "standalone_integration_title_aggregation"));
    JPanel options = new JPanel( new GridLayout( AGGREGATION_KEYS.length, 1));
    options.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10));
    ButtonGroup group = new ButtonGroup();
    choices = new JRadioButton[AGGREGATION_KEYS.length];
    for (int i=0; i<choices.length; i++) {
      choices[i] = new JRadioButton( LangManager.getString( AGGREGATION_KEYS[i]));
      group.add( choices[i]);
      options.add( choices[i]);
    }
    // Preselecting Min means OK always reports a code; with no button selected, OK would make no
    // call at all.
    choices[0].setSelected( true);
    
    JButton ok = new JButton( LangManager.getString( "core_button_ok"));
    ok.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        actionOk();
      }
    });
    JButton cancel = new JButton( LangManager.getString( "core_button_cancel"));
    cancel.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        actionCancel();
      }
    });
    JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT));
    buttons.add( ok);
    buttons.add( cancel);
    
    getContentPane().add( options, BorderLayout.CENTER);
    getContentPane().add( buttons, BorderLayout.SOUTH);
    pack();
  } //initUI()
  
  
  //Gewaehlte Aggregation (1..4) an den Zuordnungsdialog geben
  @Override
  protected boolean actionOkRoutine() {
    for (int i=0; i<choices.length; i++) {
      // The group allows a single selection, so the owner is called once; for example the third
      // button, Avg, gives i = 2 and code 3.
      if (choices[i].isSelected()) owner.assignAggregation( i + 1);
    }
    return true;
  } //actionOkRoutine()
  
  
  @Override
  protected boolean actionCancelRoutine() {
    // Cancel leaves the owner's aggregation untouched.
    return true;
  } //actionCancelRoutine()
  
  
  @Override
  public void updateData() {  }
  
  
} //class
