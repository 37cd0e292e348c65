/*
 * A standalone frame launched from main on the Swing event dispatch thread; its constructor only
 * sets the window title, and initComponents sets close behaviour, adds the probability panel to
 * the content pane's centre and packs.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.ui.panels.probabilityfunction.ProbabilityFunctionPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JFrame;

public class testProbFunc extends JFrame {
    private ProbabilityFunctionPanel pp;
    
    public testProbFunc() {
        super("A probability value");
       
    }

    /**
     * DISPOSE_ON_CLOSE releases only this window instead of exiting the JVM; pack comes last so
     * the frame sizes itself to the panel just added.
     */
    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setMinimumSize(new Dimension(10,10));
        this.getContentPane().add(pp, BorderLayout.CENTER);
        pack();
    }
    
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        
        // invokeLater moves frame creation onto the event dispatch thread, where Swing components
        // are meant to be built.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
               new testProbFunc().setVisible(true);
            }
        });
    }
}
