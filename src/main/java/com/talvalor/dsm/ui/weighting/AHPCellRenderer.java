/*
 * Renders pairwise-comparison cells as flat buttons, decoding the integer rating the same way the
 * cell editor does. It shades the matrix diagonal and draws a border around a selected cell unless
 * that cell is on the diagonal.
 */
package com.talvalor.dsm.ui.weighting;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

public class AHPCellRenderer extends JButton implements TableCellRenderer {

        public AHPCellRenderer() {
            setText("");
            setUI( new RankButtonUI() );
            setBorder( null );
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

            // An empty cell renders as blank text.
            if( value == null ) {
                setText("");
                return this;
            }

            // 333 renders blank and 555 renders "-". Otherwise 0 to 7 render as a reciprocal, e.g.
            // 0 as "1/9" and 7 as "1/2", and 8 to 16 as a whole number, e.g. 8 as "1" and 16 as
            // "9".
            int val = ( ( Integer )value ).intValue();
            // none
            if( val == 333 )
                setText("");
            else if( val == 555 ) {
                setText( "-" );
            }
            // crit
            else if( val >= 0 && val < 8 ) {
                 setText( "1/" + ( 9 - val ) );
            }
            else if( val >=8 && val < 17 ) {
                setText( "" + ( val - 7 ) );
            }

            // Column 0 holds the names, so column row+1 is the diagonal cell where a row meets
            // itself.
            if( row + 1 == column )
                setBackground( new Color( 245, 245, 255    ) );
            else
                setBackground( Color.WHITE );

            // Diagonal cells never get the selection border.
            if( isSelected && row != column - 1    ) {
              setBorder( new LineBorder( new Color(200, 200, 230), 2) );
            }
            else
              setBorder( null );

            return this;
        }
    }
