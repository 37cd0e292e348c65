/*
 * Builds and shows a fixed-size window with a picture above a read-only text block of localized
 * strings. The constructor runs initUI, centers the window and then shows it. Both button routines
 * simply return true, and updateData does nothing because the content never changes after it is
 * built.
 */
package com.talvalor.dsm;

import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.GraphRes;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 *
 * Диалог с информацией о приложении
 */
public class AboutDialog extends BaseDialog {

    /**
     *
     * Конструктор диалога
     *
     * @param owner родительское окно
     */
    public AboutDialog(Window owner) {

        super(owner, true, true, false);

        // initUI runs first so the window already has its size when centerOnScreen is called, and
        // showing comes last so the window appears fully built and placed.
        initUI();
        centerOnScreen();
        setVisible(true);
    }

    @Override
    protected void initUI() {

        String message;
        Dimension size;
        JTextPane pane;
        JLabel picture;

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("standalone_title_about"));
        // pack is never called here, so the window keeps this explicit 600x500 size; the slightly
        // taller preferred size only matters to code that packs the window.
        size = new Dimension(600, 500);
        setSize(size);
        size = new Dimension(600, 505);
        setPreferredSize(size);
        setResizable(false);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // In the CENTER region the picture takes whatever space the text pane in SOUTH leaves
        // over.
        picture = new JLabel(new ImageIcon(GraphRes.loadIcon(AboutDialog.class, "about_mcdade.png")));
        picture.setVerticalAlignment(SwingConstants.CENTER);
        picture.setHorizontalAlignment(SwingConstants.CENTER);
        picture.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY, 1));

        mainPanel.add(picture, BorderLayout.CENTER);

        // In SOUTH, BorderLayout honours only the 140 pixel preferred height and stretches the
        // pane across the full width.
        pane = new JTextPane();
        pane.setPreferredSize(new Dimension(400, 140));
        pane.setBackground(mainPanel.getBackground());
        pane.setFont(new Font("Tahoma", Font.PLAIN, 13));
        pane.setForeground(Color.DARK_GRAY);
        // The pane is not editable but stays enabled, so its text can still be selected and keeps
        // its normal colour.
        pane.setEditable(false);
        pane.setEnabled(true);

        // The text starts with a blank line, then the first localized string with the version and
        // the build number in parentheses, and then the two remaining localized strings, each
        // after a blank line.
        message = "\n";
        message += LangManager.getString("standalone_msg_about01");
        message += "1.50";
        message += " (";
        message += LangManager.getString("standalone_msg_about02");
        message += " 20170828";
        message += ")";
        message += "\n";
        message += "\n";
        message += LangManager.getString("standalone_msg_about03");
        message += "\n";
        message += "\n";
        message += LangManager.getString("standalone_msg_about04");

        pane.setText(message);

        mainPanel.add(pane, BorderLayout.SOUTH);

        setContentPane(mainPanel);
    }

    @Override
    protected boolean actionOkRoutine() {

        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {

        return true;
    }

    @Override
    public void updateData() {

    }

}
