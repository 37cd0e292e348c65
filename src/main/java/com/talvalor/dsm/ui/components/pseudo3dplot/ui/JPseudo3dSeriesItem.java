/*
 * Draws one data series of the pseudo-3D plot as a row of column components plus an optional text
 * label, all placed by hand because the layout is null. The constructor builds the children once
 * from the series. Each setBounds or setSize override then reruns placeItems, which lays the
 * columns out left to right and puts the label past the last one. Column geometry comes from the
 * owning plot's x axis column width and angle.
 */
package com.talvalor.dsm.ui.components.pseudo3dplot.ui;

import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dSeries;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JComponent;

public class JPseudo3dSeriesItem extends JComponent {
    private Pseudo3dSeries series;
    private Pseudo3dPlot plot;
    
    /**
     * One entry per series position, in series order; a null entry stands for a missing value so
     * list indices stay aligned with series indices.
     */
    private ArrayList<JPseudo3dColumnItem> columns;
    
    private JElipsLabel jLabel;
    
    /**
     * Padding in pixels added on each side of the label text, horizontally and vertically.
     */
    private int labelSpace=5;

    /**
     * New children start at the selected level; setSelected switches all of them between the two.
     */
    private int selectedAlpha = 230;
    private int unselectedAlpha = 30;
    
    public JPseudo3dSeriesItem(Pseudo3dPlot plot, Pseudo3dSeries series) {
        super();
        setLayout(null);
        setOpaque(true);
        this.plot = plot;
        this.series = series;
        
        init();
    }
    
    private void init(){
        columns = new ArrayList<JPseudo3dColumnItem>();
        JPseudo3dColumnItem column;
        
        // Walks the series backwards but inserts each entry at index 0, so the finished list is in
        // forward series order.
        for (int i=series.size()-1; i>=0; i--){
            if (series.get(i) == null) {
                column = null;
            } else {
                column = new JPseudo3dColumnItem(plot, series.get(i).doubleValue(), series.getColor());
                column.setAlpha(selectedAlpha);
                add(column);
            }
            columns.add(0, column);
        }
        
        // Without a label jLabel stays null, which placeLabel, getLabelWidth and setSelected check
        // for.
        if(series.getLabel()==null){
            return;
        }
        
        jLabel = new JElipsLabel(series.getLabel().toString());
        jLabel.setAlpha(selectedAlpha);
        jLabel.setFillColor(series.getColor());
        add(jLabel);
        
        // The component has no size yet at construction, so this pass runs with zero width and
        // height; the setBounds overrides lay it out again.
        placeItems(getWidth(),getHeight());
    }
    
    private void placeItems(int width, int height){
        placeColumns(width,height);
        placeLabel(width,height);
    }
    
    public void setSelected(boolean selected){
        int alpha;
        
        if(selected){
            alpha = selectedAlpha;
        } else {
            alpha = unselectedAlpha;
        }
        
        for (int i=0; i<columns.size(); i++) {
            // missing values leave null placeholders in the column list
            if (columns.get(i) != null) {
                columns.get(i).setAlpha(alpha);
            }
        }
        if (jLabel != null) {
            jLabel.setAlpha(alpha);
        }
    }
    
    private void placeLabel(int width, int height) {
        if(jLabel == null){
            return;
        }
        String labelText = jLabel.getText();
        FontMetrics fm = jLabel.getFontMetrics(jLabel.getFont());
        Rectangle2D rect = fm.getStringBounds(labelText, jLabel.getGraphics());

        // The label box is the text bounds plus labelSpace on every side, e.g. 60x14 text gives a
        // 70x24 box.
        double labWidth = 2*labelSpace + rect.getWidth();
        double labHeight = 2*labelSpace + rect.getHeight();

        double colWidth = getPlot().getXAxisItem().getColumnWidth();
        double angle = getPlot().getAngle();

        double rib = colWidth;
        double upShift = colWidth * Math.sin(angle);
        double leftShift = colWidth * Math.cos(angle);

        colWidth = colWidth + colWidth * Math.cos(angle);

        // Starts the label right of the last column plus the depth offset: column width 20, 4
        // columns and 60 degrees give x = 80 + 10 = 90.
        double x = rib * columns.size() + leftShift;
        // This start usually reaches past the bottom, so the check pins the label to the bottom
        // edge, e.g. height 100, upShift 17.3 and label height 24 give y = 93.3, then 76.
        double y = height + 2 - upShift / 2;
        if(y + labHeight > height){
            y = height - labHeight;
        }
        jLabel.setBounds((int)x, (int)y, (int)(labWidth), (int)(labHeight));
    }

    public double getLabelWidth(){
        if(jLabel == null){
            return 0;
        }
        String labelText = jLabel.getText();
        FontMetrics fm = jLabel.getFontMetrics(jLabel.getFont());
        Rectangle2D rect = fm.getStringBounds(labelText, jLabel.getGraphics());

        double labWidth = 2*labelSpace + rect.getWidth();
        return labWidth;
    }

    /**
     * Returns the label height of the first present column, or 0 when every value is missing; the
     * plot uses it to reserve vertical space.
     */
    public double getColumnLabelHeight(){
        for(int i=0; i<columns.size(); i++){
            if(columns.get(i) != null){
                return columns.get(i).getLabelHeight();
            }
        }
        return 0;
    }

    private void placeColumns(int width, int height) {
        double colWidth = getPlot().getXAxisItem().getColumnWidth();
        double angle = getPlot().getAngle();

        double rib = colWidth;
        // Each box also covers the depth face, so it is colWidth * (1 + cos angle) wide while
        // columns step by colWidth only; at 20 px and 60 degrees a box is 30 wide and overlaps the
        // next by 10.
        colWidth = colWidth + colWidth * Math.cos(angle);
        for (int i = 0; i < columns.size(); i++) {
            JPseudo3dColumnItem column = columns.get(i);
            if(column != null){
                int x = (int) (i * rib); 
                column.setBounds(x, 0, (int) colWidth, height);
            }
        }
        validate();
        repaint();
    }
    
    public Pseudo3dPlot getPlot() {
        return plot;
    }

    /**
     * With a null layout nothing moves the children automatically, so this and the other three
     * size overrides rerun placeItems.
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        placeItems(getWidth(),getHeight());
    }

    @Override
    public void setBounds(Rectangle r) {
        super.setBounds(r);
        placeItems(getWidth(),getHeight());
    }

    @Override
    public void setSize(Dimension d) {
        super.setSize(d);
        placeItems(getWidth(),getHeight());
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        placeItems(getWidth(),getHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
    }
    
}
