/*
 * File chooser filter that shows directories and files whose names end in .dcm. The match is
 * case-sensitive, so .DCM files are hidden.
 */
package com.talvalor.dsm;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class McdaFileFilter extends FileFilter {

    McdaFileFilter(MainWindow mainWindow) {}

    @Override
    public final boolean accept(File f) {
		String ext = f.getName();
		if (ext.endsWith(".dcm") || f.isDirectory()) {
			return true;
		} else {
			return false;
		}
    }

    @Override
    public final String getDescription() {
        return "Talvalor MCDA (*.dcm)";
    }
}
