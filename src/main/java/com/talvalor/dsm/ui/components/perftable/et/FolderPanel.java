package com.talvalor.dsm.ui.components.perftable.et;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel of a folder: its title above its table.
 */
public class FolderPanel extends JPanel {
    protected FolderModel model;
    protected FolderTable table;
    protected JPanel tablePanel;

    public FolderPanel(FolderModel model) {
        this.model = model;
        table = getFolderTable(model);
        tablePanel = getTablePanel();

        setLayout(new BorderLayout());
        JLabel title = new JLabel(model.getTitle());
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        title.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        add(title, BorderLayout.NORTH);
        add(tablePanel, BorderLayout.CENTER);
    }

    protected FolderTable getFolderTable(FolderModel model) {
        return new FolderTable(model);
    }

    protected JPanel getTablePanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(table, BorderLayout.CENTER);
        return panel;
    }

    public FolderTable getTable() {
        return table;
    }

    /** Folders are stacked: a folder takes no more height than it needs */
    public Dimension getMaximumSize() {
        return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
    }
}
