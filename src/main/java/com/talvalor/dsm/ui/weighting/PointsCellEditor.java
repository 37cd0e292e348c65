/*
 * Edits a table cell as a whole number of points from 0 to 100 in a centred, borderless text
 * field. After every key release the field's text is parsed again into pointsValue. Empty text
 * gives 0. Text that does not parse, or lies outside 0..100, turns the field pink and also gives
 * 0. When editing starts, the editor loads the cell's Integer and shows 0 or null as an empty
 * field. getCellEditorValue returns whatever the last key release left in pointsValue.
 */
package com.talvalor.dsm.ui.weighting;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

public class PointsCellEditor extends AbstractCellEditor implements TableCellEditor{

        private JTextField text;
        /**
         * Last value parsed from the field, always within 0..100; any rejected input leaves it at
         * 0.
         */
        private int pointsValue;
        private JTable table = null;
        private int row,column;

        public PointsCellEditor(){
                super();
                
                this.pointsValue = 0;
                
                text = new JTextField();
                text.setHorizontalAlignment(SwingConstants.CENTER);
                text.setBorder(null);
                
                text.addKeyListener(
                        new KeyAdapter(){
                                public void keyReleased(KeyEvent e){
                                        // The field turns white again before each check, so fixing
                                        // a bad entry clears the pink error colour on the next key
                                        // release.
                                        text.setBackground(new Color(255,255,255));
                                        // Enter fires the field's action listeners before the text
                                        // is parsed below. Those listeners still see a current
                                        // value, because Enter adds no characters and the previous
                                        // key release already parsed the same text.
                                        if(e.getKeyCode()==KeyEvent.VK_ENTER)                                          
                                                text.postActionEvent();
                                        // Reset first, so an empty field yields 0 and not the
                                        // value left by an earlier key.
                                        pointsValue = 0;
                                        if(text.getText().equals(""))
                                                return;                                                                                                                                                                                                        
                                        try {
                                                pointsValue = Integer.parseInt(text.getText());
                                                // Out-of-range numbers take the same path as text
                                                // that will not parse. For example, "150" parses but
                                                // is rejected here, so the field turns pink and the
                                                // value becomes 0, just as it would for "abc".
                                                if(pointsValue <0 || pointsValue > 100)
                                                        throw new NumberFormatException(); 
                                        }catch(NumberFormatException ex){
                                                text.setBackground(new Color(250,210,210));                                               
                                                pointsValue = 0;                                               
                                        }                                                                                                                       
                                }
                });
                
        }

        public Object getCellEditorValue() {
                // The field is not read here; the result is the value stored at the last key
                // release, boxed as an Integer.
                return new Integer(pointsValue);
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                        boolean isSelected,  int row, int column){

                this.table = table;
                this.row = row;
                this.column = column;
                
                text.setBackground(new Color(255,255,255));
                
                // The value is cast to Integer, so cells must hold Integer or null. A stored 0 is
                // shown as an empty field, so the user starts typing into a blank cell.
                if(value == null || ((Integer)value).intValue() == 0){
                        text.setText("");                                       
                        pointsValue = 0;
                }
                else{
                        text.setText(((Integer)value).toString());
                        pointsValue = ((Integer)value).intValue();
                }
                                
                return text;
        }
        
        
};
