/*
 * A rounded, labelled tree node that keeps parent and child links, one of four states, a disabled
 * flag and an attached data object, and paints itself from them. Mouse input becomes numbered
 * EntryEvents carrying positions in the parent's coordinates, dispatched to registered
 * EntryEventListeners such as the tree. States below STATE_CRIT_DIS on an enabled entry get a
 * 30-pixel extension area at the right. recalculateSize widens the box for that area, and
 * paintItem draws a divider and the optional extImage in it.
 */
package com.talvalor.dsm.ui.components.dstree;

import com.talvalor.dsm.ui.components.dstree.events.EntryEvent;
import com.talvalor.dsm.ui.components.dstree.events.EntryEventListener;
import com.talvalor.dsm.ui.components.dstree.patterns.vEntryHoverPattern;
import com.talvalor.dsm.ui.components.dstree.patterns.vOnExtPattern;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.elvorio.viz.core.vUtil;
import org.elvorio.viz.items.vLabel;

public class DSTreeEntry extends vLabel {

    /**
     * States below STATE_CRIT_DIS are the ones that get the extension area when enabled.
     */
    public static final int STATE_CRIT_UD = 0;
    public static final int STATE_CRIT_MA = 1;
    public static final int STATE_CRIT_DIS = 2;
    public static final int STATE_ALT = 3;
    /**
     * Only stored and read back here.
     */
    protected boolean overExt = false;
    protected boolean isDisabled = false;
    protected int state = STATE_CRIT_UD;
    protected Object data = null;
    protected EventListenerList entryListeners = new EventListenerList();
    protected DSTreeEntry parent = null;
    /**
     * Raw Vector of DSTreeEntry objects, kept matching the parent links by setParentEntry.
     */
    protected Vector children = new Vector();
    protected Image extImage = null;

    public DSTreeEntry() {
        super();
        // Height 28 stays, because recalculateSize only changes the width.
        setSize(70, 28);
        setFont(Settings.ENTRY_FONT);
        new vEntryHoverPattern(this);
        new vOnExtPattern(this);
        // event types: 0 double click, 2 popup, 6 select
        addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                // Adding getX/getY turns entry-local points into parent coordinates. Example: a
                // press at (5,10) in an entry at (100,200) is reported at (105,210).
                if (evt.isPopupTrigger()) {
                    fireEntryEvent(new EntryEvent(DSTreeEntry.this, 2, evt.getX() + getX(), evt.getY() + getY()));
                }
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    fireEntryEvent(new EntryEvent(DSTreeEntry.this, 2, evt.getX() + getX(), evt.getY() + getY()));
                } else if (evt.getClickCount() >= 2) {
                    fireEntryEvent(new EntryEvent(DSTreeEntry.this, 0, evt.getX() + getX(), evt.getY() + getY()));
                }
                // Select fires on every release, after any popup or double-click event.
                fireEntryEvent(new EntryEvent(DSTreeEntry.this, 6, evt.getX() + getX(), evt.getY() + getY()));
            }
        });
    }

    public DSTreeEntry(String name) {
        this();
        setText(name);
    }

    public DSTreeEntry(String name, Point loc) {
        this(name);
        this.setLocation(loc.x, loc.y);
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isOverExt() {
        return overExt;
    }

    public void setOverExt(boolean overExt) {
        this.overExt = overExt;
    }

    public int getState() {
        return state;
    }

    /**
     * The size is recalculated because state decides whether the extension area exists. Repainting
     * the container also clears the area the old width covered.
     */
    public void setState(int state) {
        this.state = state;
        recalculateSize();
        Container con = getParent();
        if (con != null) {
            con.repaint();
        } else {
            repaint();
        }
    }

    public void setDisabled(boolean flag) {
        this.isDisabled = flag;
        recalculateSize();
        Container con = getParent();
        if (con != null) {
            con.repaint();
        } else {
            repaint();
        }
    }

    public int getChildrenCount() {
        return children.size();
    }

    public DSTreeEntry getParentEntry() {
        return parent;
    }

    /**
     * Detaches from the old parent's children before attaching to the new one. Passing the current
     * parent moves this entry to the end of its list, and null makes it a root.
     */
    public void setParentEntry(DSTreeEntry newParent) {
        if (parent != null) {
            parent.removeChild(this);
        }
        if (newParent != null) {
            newParent.addChild(this);
        }
        parent = newParent;
    }

    /**
     * Returns the new child's index; duplicates are not checked.
     */
    public int addChild(DSTreeEntry child) {
        children.add(child);
        return children.size() - 1;
    }

    public void removeChild(DSTreeEntry child) {
        children.remove(child);
    }

    public Vector getChildren() {
        return children;
    }

    public DSTreeEntry getChild(int index) {
        // An index past the end gives null, but a negative one reaches Vector.get and throws.
        if (index < children.size()) {
            return (DSTreeEntry) children.get(index);
        }
        return null;
    }

    public boolean isRoot() {
        return getParentEntry() == null;
    }

    public boolean isLeaf() {
        return getChildrenCount() == 0;
    }

    /**
     * True only when entry is a strict ancestor. Example: for A, parent of B, parent of C,
     * C.isOffspring(A) is true and A.isOffspring(C) is false.
     */
    public boolean isOffspring(DSTreeEntry entry) {
        if (entry == null) {
            return false;
        }

        if (entry.equals(this)) {
            return false;
        }

        boolean fl = false;
        DSTreeEntry p = getParentEntry();
        while (p != null) {
            fl = fl || p.equals(entry);
            p = p.getParentEntry();
        }

        return fl;
    }

    public Image getExtImage() {
        return extImage;
    }

    public void setExtImage(Image extImage) {
        this.extImage = extImage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * An ellipse twice the box size, centred on the box. Example: an entry at (100,50) sized 70x28
     * gives the ellipse (65,36,140,56).
     */
    public Ellipse2D getAreaShape() {
        double x = getX() - getWidth() * 1. / 2.;
        double y = getY() - getHeight() * 1. / 2.;
        return new Ellipse2D.Double(x, y, getWidth() * 2, getHeight() * 2);
    }

    public void addEntryEventListener(EntryEventListener listener) {
        entryListeners.add(EntryEventListener.class, listener);
    }

    public void removeEntryEventListener(EntryEventListener listener) {
        entryListeners.remove(EntryEventListener.class, listener);
    }

    /**
     * Handles types 0 to 3, 5 and 6; type 4 and other values reach no listener.
     */
    public void fireEntryEvent(EntryEvent event) {
        Object[] listeners = entryListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == EntryEventListener.class) {
                switch (event.getType()) {
                case 0: {
                    ((EntryEventListener) listeners[i + 1]).entryDblClick(event);
                }
                break;
                case 1: {
                    ((EntryEventListener) listeners[i + 1]).entryDblClickExt(event);
                }
                break;
                case 2: {
                    ((EntryEventListener) listeners[i + 1]).entryPopup(event);
                }
                break;
                case 3: {
                    ((EntryEventListener) listeners[i + 1]).entryPopupExt(event);
                }
                break;
                case 5: {
                    ((EntryEventListener) listeners[i + 1]).entryHover(event);
                }
                break;
                case 6: {
                    ((EntryEventListener) listeners[i + 1]).entrySelect(event);
                }
                break;
                }
            }
        }
    }

    /**
     * Text is measured with the font of a fresh 1x1 image's graphics, not this entry's font. Width
     * is 1.5 times the text width, capped at 150, plus 30 when extended. Example: text 120 wide
     * gives 180, capped to 150, then 180 with the extension.
     */
    @Override
    protected void recalculateSize() {
        BufferedImage bi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = bi.createGraphics();
        FontMetrics fm = g2.getFontMetrics();
        boolean isExtended = getState() < STATE_CRIT_DIS && !isDisabled;
        int w = (int) (fm.stringWidth(text) * 1.5);
        if (w > 150) {
            w = 150;
        }
        // room for the extension button
        if (isExtended) {
            w += 30;
        }
        int h = getHeight();
        setSize(w, h);
    }

    @Override
    protected void paintItem(Graphics2D g2) {

        FontMetrics fontMetrics = g2.getFontMetrics();
        // Two pixels are kept free for the grey shadow drawn offset by two.
        int w = getWidth() - 2;
        int h = getHeight() - 2;

        boolean isExtended = getState() < STATE_CRIT_DIS && !isDisabled;
        if (isExtended) {
            w -= 30;
        }

        // Text is truncated to the width left after the extension area; w is then reset for the
        // full box.
        String txt = vUtil.truncateText(getText(), fontMetrics.stringWidth(getText()), w);
        w = getWidth() - 2;
        g2.setColor(Color.GRAY);
        g2.fill(new RoundRectangle2D.Double(2, 2, w, h, 10, 10));

        // An unknown state keeps the undecided colour.
        Color cl = Settings.COLOR_CRIT_UD;

        switch (getState()) {
        case STATE_CRIT_UD: {
            cl = Settings.COLOR_CRIT_UD;
        }
        break;
        case STATE_CRIT_MA: {
            cl = Settings.COLOR_CRIT_MA;
        }
        break;
        case STATE_CRIT_DIS: {
            cl = Settings.COLOR_CRIT_DIS;
        }
        break;
        case STATE_ALT: {
            cl = Settings.COLOR_ALT;
        }
        break;
        default: {
        }
        break;
        }

        // Disabled overrides the state colour, hover brightens only non-extended entries, and
        // selection overrides everything.
        if (state == STATE_CRIT_DIS || isDisabled) {
            cl = Settings.COLOR_CRIT_DIS;
        }

        if (isHovered() && !isExtended) {
            cl = cl.brighter();
        }

        if (isSelected()) {
            cl = Settings.COLOR_SELECTED;
        }

        g2.setPaint(new GradientPaint(0, h, Color.WHITE, w, 0, cl, false));
        g2.fill(new RoundRectangle2D.Double(0, 0, w, h, 10, 10));

        // Hovered extended entries get a brighter gradient rendered over white in a buffer, then
        // copied over the body.
        if (isHovered() && isExtended) {
            BufferedImage buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D bufferG2D = buffer.createGraphics();
            bufferG2D.setBackground(Color.WHITE);
            bufferG2D.clearRect(0, 0, w, h);
            bufferG2D.setPaint(new GradientPaint(0, h, Color.WHITE, w, 0, cl.brighter(), false));
            bufferG2D.fill(new RoundRectangle2D.Double(0, 0, w, h, 10, 10));
            g2.drawImage(buffer, 0, 0, w - 1, h - 1, 0, 0, w - 1, h - 1, null);
        }

        Stroke defStroke = g2.getStroke();

        g2.setColor(Settings.darker(cl, 0.1));
        g2.setStroke(Settings.ENTRY_LINES_STYLE);

        // Text is centred in the box, then shifted left by 13 when the extension area takes the
        // right side; the baseline is 1.2 font heights.
        float text_x = (w - fontMetrics.stringWidth(txt)) / 2;
        float text_y = fontMetrics.getHeight() * 1.2f;

        if (isExtended) {
            g2.draw(new Line2D.Double(w - 30, 0, w
                    - 30, h));
            if (extImage != null && isEnabled() && extImage.getWidth(null) <= 30 && extImage.getHeight(null) <= h) {
                // The image is centred in the 30-pixel area. Example: with w 148 and a 16-pixel
                // image, imx is 118 + 7 + 1 = 126.
                int imx = w - 30 + (30 - extImage.getWidth(null)) / 2 + 1;
                int imy = (h - extImage.getHeight(null)) / 2 + 1;
                g2.drawImage(extImage, imx, imy, null);
            }
            text_x -= 13;
        }

        g2.draw(new RoundRectangle2D.Double(0, 0, w, h, 10, 10));
        g2.setStroke(defStroke);
        g2.setColor(Color.BLACK);
        g2.drawString(txt, text_x, text_y);
    }
}
