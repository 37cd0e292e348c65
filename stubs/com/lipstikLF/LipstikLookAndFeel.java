/*
 * Stand-in for the Lipstik look and feel, which no registry serves.
 * MainWindow.main sets this look and feel by class name; this class is a plain
 * look and feel on Swing's Metal that only carries Lipstik's name, id and description.
 */
package com.lipstikLF;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class LipstikLookAndFeel extends MetalLookAndFeel {

    @Override
    public String getName() {
        return "Lipstik";
    }

    @Override
    public String getID() {
        return "Lipstik";
    }

    @Override
    public String getDescription() {
        return "Lipstik look and feel (stand-in on Metal)";
    }
}
