/*
 * Choice cell whose value is the item array, with the chosen position kept separately.
 */
package com.talvalor.dsm.ui.components.perftable.elements;

/** Cell holding a choice among items */
public class ArrayElement extends TableElement {
    private int selectedIndex;

    public ArrayElement(Object[] items, int selectedIndex) {
        super(items);
        this.selectedIndex = selectedIndex;
    }

    public Object[] getItems() { return (Object[]) getValue(); }
    public int getSelectedIndex() { return selectedIndex; }
    public void setSelectedIndex(int selectedIndex) { this.selectedIndex = selectedIndex; }

    public Object getSelectedItem() {
        Object[] items = getItems();
        // An index outside the items, for example -1 or 3 with three items, yields null, which
        // ArrayRenderer shows as empty.
        return (selectedIndex >= 0 && selectedIndex < items.length) ? items[selectedIndex] : null;
    }
}
