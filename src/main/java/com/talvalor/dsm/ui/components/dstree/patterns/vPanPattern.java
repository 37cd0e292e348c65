/*
 * Pans a sandbox's contents by mouse drag. A press records the anchor point, and each drag event
 * shifts every vItem child by the pointer delta since the last event, then moves the anchor to the
 * pointer. Either axis can be locked through the setters.
 */
package com.talvalor.dsm.ui.components.dstree.patterns;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import org.elvorio.viz.core.patterns.vBehaviorPattern;
import org.elvorio.viz.core.vItem;
import org.elvorio.viz.core.vSandBox;

public class vPanPattern extends vBehaviorPattern {

    protected boolean vertical = true;
    protected boolean horizontal = true;

    /**
     * Last pointer position seen, set on press and after each drag step, so each step moves items
     * only by the newest increment.
     */
    protected int x_old = 0;
    protected int y_old = 0;

    public vPanPattern(vSandBox object) {
        super(object);
        object.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                x_old = evt.getX();
                y_old = evt.getY();
            }
        });
        object.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                scrollRoutine(evt);
            }
        });
    }

    public vPanPattern(vSandBox object, boolean horizontal, boolean vertical) {
        this(object);
        setVertical(vertical);
        setHorizontal(horizontal);
    }

    protected void scrollRoutine(MouseEvent evt) {
        Component[] comps = object.getComponents();
        for (int i = 0; i < comps.length; i++) {
            Component comp = comps[i];
            if (comp instanceof vItem) {
                int x = comp.getX();
                int y = comp.getY();
                // Both candidates are computed, but only enabled axes use them. For example, an
                // item at (100,50) with anchor (10,10) and pointer (15,30), vertical off, moves to
                // (105,50).
                int ox = x+evt.getX()-x_old;
                int oy = y+evt.getY()-y_old;
                if (horizontal) x = ox;
                if (vertical) y = oy;
                comp.setLocation(x, y);
            }
        }
        x_old = evt.getX();
        y_old = evt.getY();
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
