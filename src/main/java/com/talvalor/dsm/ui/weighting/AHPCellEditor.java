/*
 * Edits a pairwise-comparison cell by showing it as a flat button and steering a slider and two
 * labels that live outside the table. getTableCellEditorComponent stores the table, row and
 * column, then turns the integer rating into button text and a slider position. Ratings 0 to 7
 * show as "1/(9-v)" and 8 to 16 as "v-7". Clicking the button toggles the cell's selection, which
 * enables or disables the slider and fills the labels with the row and column names. Moving the
 * slider writes the new rating straight into the table model and ends editing.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;

public class AHPCellEditor extends AbstractCellEditor implements TableCellEditor, ChangeListener {

    private JButton button;
    private int rateValue;
    /**
     * table, row and column are set only by getTableCellEditorComponent; the mouse listener and
     * stateChanged read them, so that method has to run first.
     */
    private JTable table = null;
    private JSlider sl = null;
    private JLabel topLab = null;
    private JLabel bottomLab = null;
    private int row;
    private int column;

    public AHPCellEditor( JSlider  slider, JLabel topLabel, JLabel bottomLabel ) {
        sl = slider;
        topLab = topLabel;
        bottomLab = bottomLabel;
        button = new JButton();
        button.setBackground( Color.WHITE );
        button.setUI(new RankButtonUI());
        button.setBorder( null );

        // The border serves as the selected flag: no border means unselected, and a click switches
        // to the other state.
        button.addMouseListener( new MouseAdapter()  {
            public void mouseReleased( MouseEvent evt ) {
                if( button.getBorder() == null ) {
                    button.setBorder( new LineBorder( new Color( 200, 200, 230 ), 2 ) );
                    sl.setEnabled( true );
                    //get name cr for Top label
                    String columnName = table.getColumnName( column );
                    // Column 0 holds the row's name, so the top label shows the row and the bottom
                    // label shows the column.
                    String rowName = ( String )table.getValueAt( row, 0 );
                    topLab.setText( rowName );
                    bottomLab.setText( columnName );
                }
                else {
                    button.setBorder( null );
                    sl.setEnabled( false );
                    // Deselecting disables the slider and resets both labels to the localized
                    // "none" text.
                    topLab.setText( LangManager.getString( "ws_pw_label_none" ) );
                    bottomLab.setText( LangManager.getString( "ws_pw_label_none" ) );
                }
            }
        }
        );

    }

    //to slider changes
    public void stateChanged( ChangeEvent e ) {
        // fireEditingStopped makes the table fetch getCellEditorValue, which returns this same
        // rateValue, and close the editor.
        rateValue = sl.getValue();
        table.getModel().setValueAt( sl.getValue(), row, column);
        fireEditingStopped();
    }

    public Object getCellEditorValue() {
        return new Integer( rateValue );
    }

    public Component getTableCellEditorComponent( JTable table, Object value,
                                                  boolean isSelected, int row, int column ) {
        this.table = table;
        this.row = row;
        this.column = column;

        // Every new edit starts unselected with the slider disabled, whatever state the previous
        // cell left behind.
        button.setBorder( null );
        sl.setEnabled( false );

        if( value == null ) {
            button.setText("");
            // An empty cell reports 8, which stands for ratio 1; the slider is left untouched.
            rateValue = 8;
            return button;
        }

        //set rate value to slider
        rateValue = ( ( Integer )value ).intValue();
        // The listener is detached while the slider is set programmatically, so setValue does not
        // fire stateChanged and write back into the model; it is attached again afterwards.
        sl.removeChangeListener( this );
        // 333 shows blank with the slider centred at 8, and 555 shows "-" with the slider
        // unchanged. Examples for the ranges: 3 gives "1/6" and 12 gives "5".
        if( rateValue == 333 ) {
            button.setText("");
            sl.setValue( 8 );
        }
        else if( rateValue == 555 ) {
            button.setText("-");
        }
        else if( rateValue >=0 && rateValue < 8 ) {
            button.setText( "1/" + ( 9 - rateValue ) );
            sl.setValue( rateValue );
        }
        else if( rateValue >= 8 && rateValue < 17 ) {
            button.setText("" + ( rateValue - 7 ) );
            sl.setValue( rateValue );
        }
        sl.addChangeListener( this );


        return button;
    }

}
