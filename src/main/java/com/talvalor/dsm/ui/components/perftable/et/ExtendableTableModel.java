package com.talvalor.dsm.ui.components.perftable.et;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Model of an extendable table: the list of its folders. Observers are told
 * when a folder is added or removed.
 */
public class ExtendableTableModel extends Observable {
    private ArrayList<FolderModel> folders = new ArrayList<FolderModel>();

    public void addFolder(FolderModel folder) {
        folders.add(folder);
        setChanged();
        notifyObservers();
    }

    /** Creates, adds and returns a plain folder */
    public FolderModel addFolder(Object folderObject, String title) {
        FolderModel folder = new FolderModel(title, folderObject);
        addFolder(folder);
        return folder;
    }

    public void removeFolder(FolderModel folder) {
        if (folders.remove(folder)) {
            setChanged();
            notifyObservers();
        }
    }

    public FolderModel getFolder(int index) {
        return folders.get(index);
    }

    public int getFolderCount() {
        return folders.size();
    }
}
