/*
 * File chooser filter that shows directories, so the user can still navigate, and files whose
 * names end in .d2g. The test is case-sensitive, so a name ending in .D2G is hidden.
 */
package com.talvalor.dsm;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class GisFileFilter extends FileFilter {

    GisFileFilter(MainWindow mainWindow) {}

    @Override
    public final boolean accept(File f) {
		String ext = f.getName();
		if (ext.endsWith(".d2g") || f.isDirectory()) {
			return true;
		} else {
			return false;
		}
    }

    @Override
    public final String getDescription() {
        return "Talvalor GIS spatial data (.d2g)";
    }
}
