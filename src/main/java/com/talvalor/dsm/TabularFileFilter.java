/*
 * File chooser filter that shows directories and files ending in .csv, .xls or .xlsx. The suffix
 * test is case-sensitive, and .xlsx is also checked directly because it does not end in .xls.
 */
package com.talvalor.dsm;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class TabularFileFilter extends FileFilter {

    TabularFileFilter(MainWindow mainWindow) {}

    @Override
    public final boolean accept(File f) {
		String ext = f.getName();
		if (ext.endsWith(".csv") || ext.endsWith(".xls") || ext.endsWith(".xlsx") || f.isDirectory()) {
			return true;
		} else {
			return false;
		}
    }

    @Override
    public final String getDescription() {
        return "Tabular data (.xls, .xlsx, .csv)";
    }

}
