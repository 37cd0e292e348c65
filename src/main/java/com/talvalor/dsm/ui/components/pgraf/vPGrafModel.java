/*
 * Holds entries in insertion order and wires each new one into the dominance graph. An entry with
 * identical flows is first chained to the earliest such entry, and then every existing entry is
 * offered the new one through addEntry. getLevels recomputes the levels and groups the entries by
 * level for the layout.
 */
package com.talvalor.dsm.ui.components.pgraf;

import java.util.ArrayList;

public class vPGrafModel {

	ArrayList<vPGrafEntry> entries = new ArrayList<vPGrafEntry>();

	public void addEntry(String name, double posFlow) {
		addEntry(name, posFlow, 0);
	}

	public void addEntry(String name, double posFlow, double negFlow) {
		vPGrafEntry entry = new vPGrafEntry(name, posFlow, negFlow);
		defineEqualEntries(entry);
		addEntryToModel(entry);
	}

	private void addEntryToModel(vPGrafEntry entry) {
		for (int i = 0; i < entries.size(); i++) {
			vPGrafEntry tmp = entries.get(i);
			tmp.addEntry(entry);
		}

		entries.add(entry);
	}

	private void defineEqualEntries(vPGrafEntry entry) {
		for (int i = 0; i < entries.size(); i++) {
			vPGrafEntry tmp = entries.get(i);
			int rel = tmp.getRelation(entry);
			if (rel == 0) {
				tmp.addEqualWinner(entry);
				// Only the first equal entry found is linked; addEqualWinner then places the
				// newcomer at the top of that chain.
				return;
			}
		}
	}

	public ArrayList<vPGrafEntry> getEntries() {
		return entries;
	}

	public ArrayList<ArrayList<vPGrafEntry>> getLevels() {
		// Levels are memoised in each entry, so they are reset first. An empty model yields a max
		// of -1 and an empty list.
		resetEntriesLevel();
		int maxLevel = defineEntriesLevel();

		ArrayList<ArrayList<vPGrafEntry>> result = new ArrayList<ArrayList<vPGrafEntry>>();

		for (int i = 0; i < maxLevel + 1; i++) {
			result.add(new ArrayList<vPGrafEntry>());
		}

		for (int i = 0; i < entries.size(); i++) {
			int tmp = entries.get(i).getLevel();
			result.get(tmp).add(entries.get(i));
		}

		return result;
	}

	private void resetEntriesLevel() {
		for (int i = 0; i < entries.size(); i++) {
			entries.get(i).setLevel(-1);
		}
	}

	private int defineEntriesLevel() {
		int max = -1;
		for (int i = 0; i < entries.size(); i++) {
			int tmp = entries.get(i).defineLevel();
			if (tmp > max) {
				max = tmp;
			}
		}
		return max;
	}

	// //////////////////////////
	// Test routine

	public static void main(String[] args) {
		// Builds a sample model with distinct and equal flows; nothing is printed.
		vPGrafModel model = new vPGrafModel();

		model.addEntry("a", 0.1);
		model.addEntry("b", 0.2);
		model.addEntry("c", 0.5);
		model.addEntry("d", 0.4);
		model.addEntry("e", 0.2);
		model.addEntry("f", 0.1);
	}
}
