/*
 * Draws one value as a pseudo-3D column: a front rectangle, a darker side face and a lighter top
 * face. Above it sits an elliptical value label, joined to the column by a vertical line. The
 * height comes from the owning plot's Y axis item; the width and depth come from the X axis item's
 * column width and the plot angle. Those items must therefore be sized before this component is
 * laid out or painted. The faces, the line and the label all use the same alpha.
 */
package com.talvalor.dsm.ui.components.pseudo3dplot.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import javax.swing.JComponent;

public class JPseudo3dColumnItem extends JComponent {
    private double value;
    private Color colColor;
    private int betweenLabelSpace = 8;
    private JElipsLabel jLabel;
    private Pseudo3dPlot plot;
    private int alpha;
    public JPseudo3dColumnItem(Pseudo3dPlot plot, double value, Color colColor){
        setLayout(null);
        setOpaque(true);
        this.plot =  plot;
        this.value = value;
        this.colColor = colColor;
        init();
    }

    public Pseudo3dPlot getPlot() {
        return plot;
    }
    private void init(){
        DecimalFormat df = getPlot().getValueDecimalFormat();
        if(df==null){
            // Falls back to at most two decimals when the plot supplies no format, so 3.14159 is
            // shown as 3.14.
            df = new DecimalFormat("#.##");
        }
        String text = df.format(value);
        jLabel = new JElipsLabel(text);
        add(jLabel);
        placeLabel(getWidth(),getHeight());
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        jLabel.setAlpha(alpha);
    }
    public int getAlpha() {
        return alpha;
    }

    private void placeLabel(int width, int height){
        String labelText = jLabel.getText();
        FontMetrics fm = jLabel.getFontMetrics(jLabel.getFont());
        Rectangle2D rect = fm.getStringBounds(labelText,jLabel.getGraphics());
        int colHeight = getPlot().getYAxisItem().getColumnHeight(value);
        double rib = getPlot().getXAxisItem().getColumnWidth();
        double angle = getPlot().getAngle();
        // Vertical depth of the top face: with a rib of 45 and an angle of pi/6 it is (45-5)*0.5 =
        // 20 pixels.
        int upShift = (int)((rib-5.0)*Math.sin(angle));
        double labelWidth = rect.getWidth()+betweenLabelSpace;
        double labelHeight = rect.getHeight()+betweenLabelSpace;
        double x = (width - labelWidth)/2.0;
        // The label sits above the column top and its depth offset with betweenLabelSpace of
        // clearance, and its own size is padded by the same spacing.
        double y = height-colHeight-upShift-betweenLabelSpace-labelHeight;
        jLabel.setBounds((int)x,(int) y,(int)labelWidth, (int)labelHeight);
    }

    public double getLabelHeight(){
        String labelText = jLabel.getText();
        FontMetrics fm = jLabel.getFontMetrics(jLabel.getFont());
        Rectangle2D rect = fm.getStringBounds(labelText,jLabel.getGraphics());
        // Padding is counted on both sides, e.g. 8 on each side of a 14-pixel text height gives
        // 30.
        return rect.getHeight()+2*betweenLabelSpace;
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        placeLabel(getWidth(),getHeight() );
    }

    @Override
    public void setBounds(Rectangle r) {
        super.setBounds(r);
        placeLabel(getWidth(),getHeight() );
    }

    @Override
    public void setSize(Dimension d) {
        super.setSize(d);
        placeLabel(getWidth(),getHeight() );
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        placeLabel(getWidth(),getHeight() );
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);


        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        paintColumn((Graphics2D) g);
        paintLabelLine((Graphics2D)g);
    }

    private void paintLabelLine(Graphics2D g2){
       double width = getWidth();
       // The line starts at the label's bottom edge as set by placeLabel and ends about halfway up
       // the top face, near its horizontal middle.
       double y0 = jLabel.getY()+jLabel.getHeight();

        double rib = getPlot().getXAxisItem().getColumnWidth();
        double angle = getPlot().getAngle();
        int upShift = (int)((rib-5.0)*Math.sin(angle));
        int leftShift = (int)((rib-5.0)*Math.cos(angle));
        int colHeight = getPlot().getYAxisItem().getColumnHeight(value);

        double x = (rib+leftShift)/2.0;
        double y1 = getHeight()-colHeight-upShift/2;
        Color c = setAlpha(Color.BLACK,alpha);
        g2.setColor(c);
       g2.drawLine((int)x, (int)y0, (int)x, (int)y1);

    }

    private Color setAlpha(Color c, int alpha){
        int r =  c.getRed();
        int g =  c.getGreen();
        int b =  c.getBlue();
        int a =  c.getAlpha();
            a = alpha;
        return new Color(r, g, b,a);
    }
    private void paintColumn(Graphics2D g2){
        int width = getWidth();
        int height = getHeight();
        int columnBorder = getPlot().getColumnBorder();
        int colHeight = getPlot().getYAxisItem().getColumnHeight(value);
        double rib = getPlot().getXAxisItem().getColumnWidth();
        // The front face is narrowed by the border on both sides, so a column width of 50 with a
        // border of 5 gives a 40-pixel rib.
        rib = rib - 2*columnBorder;
        double angle = getPlot().getAngle();

        //Shift up
        int upShift = (int)((rib-5.0)*Math.sin(angle));
        // Horizontal depth, the cosine partner of upShift: a rib of 40 at pi/6 gives 35*0.866,
        // truncated to 30.
        int leftShift = (int)((rib-5.0)*Math.cos(angle));
        // The side face joins the front's right edge to the same edge moved right by leftShift and
        // up by upShift; repeating the first point closes the outline.
        Polygon left = new Polygon();
        left.addPoint((int)(columnBorder+rib),height);
        left.addPoint((int)(columnBorder+rib+leftShift),height-upShift);
        left.addPoint((int)(columnBorder+rib+leftShift),height-upShift-colHeight);
        left.addPoint((int)(columnBorder+rib),height-colHeight);
        left.addPoint((int)(columnBorder+rib),height);

        // The top face joins the front's top edge to its copy moved by the same depth offsets.
        Polygon up = new Polygon();
        up.addPoint((int)(columnBorder+rib),height-colHeight);
        up.addPoint((int)(columnBorder+rib+leftShift),height-upShift-colHeight);
        up.addPoint(columnBorder+leftShift,height-upShift-colHeight);
        up.addPoint(columnBorder,height-colHeight);
        up.addPoint((int)(columnBorder+rib),height-colHeight);

        Color c = setAlpha(colColor,alpha);
        g2.setColor(c);
        g2.fillRect(columnBorder, height-colHeight,(int)rib,colHeight);

        float[] hlb =  Color.RGBtoHSB(colColor.getRed(),colColor.getGreen(),colColor.getBlue(),null);
        // Side colour keeps the hue and saturation but lowers the HSB brightness by 0.2.
        hlb[2] = (float)(hlb[2]-0.2);
        int tmpRGB = Color.HSBtoRGB(hlb[0],hlb[1],hlb[2]);
        Color leftColor = new Color(tmpRGB);
        leftColor = setAlpha(leftColor,alpha);
        // Top colour keeps the same hue and saturation at full brightness.
        hlb[2] = 1;
        tmpRGB = Color.HSBtoRGB(hlb[0],hlb[1],hlb[2]);
        Color upColor = new Color(tmpRGB);
        upColor = setAlpha(upColor,alpha);
        g2.setColor(leftColor);
        // Side and top are filled after the front, so their edges overlap it.
        g2.fillPolygon(left);
        g2.setColor(upColor);
        g2.fillPolygon(up);

    }
}
