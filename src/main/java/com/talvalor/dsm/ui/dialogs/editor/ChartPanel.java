/*
 * Paints a histogram of one score per alternative with the charts library. Each paint redraws the
 * whole chart into an image at the panel's current size. Names, scores and colours are three
 * arrays passed together to DataSet, and the setters only replace fields, so callers repaint
 * afterwards. When the chart throws TooManyItemsException a white image with a centred message is
 * drawn instead, and with no scores only a text message appears.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JPanel;

import org.elvorio.charts.Chart;
import org.elvorio.charts.axis.FixedZeroAxis;
import org.elvorio.charts.data.DataSet;
import org.elvorio.charts.legend.LegendAtColumn;
import org.elvorio.charts.renderer.RendererHistogram;
import org.elvorio.charts.renderer.RendererHistogram2D;
import org.elvorio.charts.util.Settings;
import org.elvorio.charts.util.exception.TooManyItemsException;

public class ChartPanel extends JPanel {
    /**
     * Three-entry defaults, drawn until a constructor or setter replaces them.
     */
    private String[] names = { "a1", "a2", "a3" };
    private double[] weights = {0.2, 0.5, 0.3 };
    private Color[] colors = { Color.RED, Color.GREEN, Color.BLUE };
    /**
     * Formatted once at construction, so the time in the title is when the panel was created, not
     * when it is painted.
     */
    private String time = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date());

    private boolean showTime = false;
    private boolean showLabels = true;

    private String title;

    public ChartPanel() {
        super();
        this.title = LangManager.getString("extcmps_title_oscores");
    }

    public ChartPanel(String title) {
        super();
        this.title = title;
    }

    /**
     * this() sets the title from the language key before the arrays are taken.
     */
    public ChartPanel(String[] names, double[] weights, Color[] colors) {
        this();
        this.names = names;
        this.weights = weights;
        this.colors = colors;
    }

    public ChartPanel(String[] names, double[] weights, Color[] colors, String tit) {
        this();
        this.names = names;
        this.weights = weights;
        this.colors = colors;
        // Overrides the default title that this() set.
        this.title = tit;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public void setWeights(double[] weights) {
        this.weights = weights;
    }

    public void setColors(Color[] colors) {
        this.colors = colors;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;

        // An empty scores array skips the chart entirely.
        if(weights.length > 0) {
            DataSet data = new DataSet(weights, names, colors);
            Settings st = new Settings();
            Chart ch = new Chart(st);
            ch.setOutline(false);
            ch.setTitle(true);
            StringBuilder str = new StringBuilder(title);
            // Builds the optional suffix: title + " (" + label + " " + time + ")".
            if(showTime) str.append(" (").append(LangManager.getString("extcmps_title_time_at"))
                    .append(" ").append(time).append(")");
            ch.setTitleText(str.toString());
            RendererHistogram r = new RendererHistogram2D(new FixedZeroAxis(0.1, 0.1));
            r.setLabels(showLabels);
            r.setAxisTitles(LangManager.getString("extcmps_title_alternatives"),
                    LangManager.getString("extcmps_title_scores"));
            BufferedImage img = null;

            int w = this.getWidth();
            int h = this.getHeight();
            try {
                img = ch.draw(w, h, BufferedImage.TYPE_INT_RGB, new LegendAtColumn(false,""), r, data);
            }catch(TooManyItemsException ex) {
                img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g2img = img.createGraphics();
                g2img.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2img.setBackground(Color.white);
                g2img.clearRect(0, 0, w, h);
                FontMetrics fontMetrics = g2img.getFontMetrics();
                String text = LangManager.getString("extcmps_msg_small_area");
                // Centres the text horizontally; e.g. w=300 with a text width of 100 gives x=100.
                // y is the baseline, so the text sits a little above the vertical middle.
                int x = (w - fontMetrics.stringWidth(text)) / 2;
                int y = (h - fontMetrics.getHeight()) / 2;
                g2img.setColor(Color.black);
                g2img.drawString(text, x, y);
            }
            // The image is drawn at the origin and covers the whole panel.
            g2.drawImage(img, null, 0, 0);
        } else {
            g2.drawString(LangManager.getString("extcmps_msg_not_valid"), 10, 50);
        }
    }
}
