/*
 * Places the model's entries in columns, one per level from vPGrafModel.getLevels. The x position
 * comes from the column, the y position comes from centring each column against the fullest one,
 * and then the whole drawing is shifted to the centre of the canvas. Positions are worked out in
 * entryPositions and applied to the components only at the end, by arrangeEntries.
 */
package com.talvalor.dsm.ui.components.pgraf;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

public class vPGrafLayout {

	protected int xSeparation;
	protected int ySeparation;

	protected vPGraf graf = null;
	protected vPGrafModel model = null;
	protected ArrayList<ArrayList<vPGrafEntry>> levels = null;
	protected ArrayList<vPGrafEntry> entries = null;

	protected HashMap<vPGrafEntry, Point> entryPositions = null;

	public vPGrafLayout(vPGraf graf, int xSeparation, int ySeparation) {
		this.graf = graf;
		this.xSeparation = xSeparation;
		this.ySeparation = ySeparation;
	}

	private void initLayout() {
		levels = model.getLevels();
		entries = new ArrayList<vPGrafEntry>();
		entryPositions = new HashMap<vPGrafEntry, Point>();

		ArrayList<vPGrafEntry> tmpVector = model.getEntries();
		for (int i = 0; i < tmpVector.size(); i++) {
			vPGrafEntry entry = tmpVector.get(i);

			entries.add(entry);
			entryPositions.put(entry, entry.getLocation());
		}
	}

	/**
	 * The model is fetched from the canvas on every call, so setting a new model needs no extra
	 * wiring here.
	 */
	public void reArrangeGraf() {
		// Get actual model
		model = graf.getModel();

		// nothing to rearrange
		if (model == null) { return; }

		initLayout();

		// Levels are empty only when the model has no entries; stopping here keeps
		// arrangeLevelsByY from reading entries.get(0).
		if (levels.isEmpty()) { return; }

		// Arrange levels
		arrangeLevelsByX();
		arrangeLevelsByY();

		// center all entries
		centerEntries(graf.getWidth(), graf.getHeight());

		// adjust entries coordinates
		arrangeEntries();
	}

	private void arrangeEntries() {
		for (int i = 0; i < entries.size(); i++) {
			vPGrafEntry entry = entries.get(i);
			entry.setLocation(entryPositions.get(entry));
		}
	}

	private void arrangeLevelsByX() {
		int cX = 0;
		for (int i = 0; i < levels.size(); i++) {
			// Each column starts xSeparation after the previous one ends. With xSeparation 40 and
			// widest widths of 50 and 80, the columns span 40..90 and 130..210.
			cX = arrangeLevelByX(levels.get(i), cX + xSeparation);
		}
	}

	private int arrangeLevelByX(ArrayList<vPGrafEntry> level, int cX) {
		// Get maximum width of level
		int levelMaxWidth = 0;
		for (int i = 0; i < level.size(); i++) {
			vPGrafEntry entry = level.get(i);
			if (entry.getWidth() > levelMaxWidth) {
				levelMaxWidth = entry.getWidth();
			}
		}

		for (int i = 0; i < level.size(); i++) {
			vPGrafEntry entry = level.get(i);

			// Center entry within the level column
			int x = cX + (levelMaxWidth - entry.getWidth()) / 2;

			entryPositions.get(entry).x = x;
		}

		return cX + levelMaxWidth;
	}

	private void arrangeLevelsByY() {
		// Get size of the largest level
		int maxLevel = -1;
		for (int i = 0; i < levels.size(); i++) {
			if (maxLevel < levels.get(i).size()) {
				maxLevel = levels.get(i).size();
			}
		}

		// Every entry is taken to have the first entry's height. With ySeparation 10, height 25
		// and at most 3 entries per level, this gives 10 + 35*3 = 115.
		int maxLevelsHeight = ySeparation + (ySeparation + entries.get(0).getHeight()) * maxLevel;

		for (int i = 0; i < levels.size(); i++) {
			arrangeLevelByY(levels.get(i), maxLevelsHeight);
		}
	}

	private void arrangeLevelByY(ArrayList<vPGrafEntry> level, int maxHeight) {
		// In the same example, one entry gives levelHeight -25, cY 70 and y 95. Three entries give
		// 45, cY 35 and y values of 60, 95 and 130, so the middle entries line up.
		int levelHeight = (ySeparation + entries.get(0).getHeight()) * (level.size() - 1) - entries.get(0).getHeight();

		int cY = (maxHeight - levelHeight) / 2;

		for (int i = 0; i < level.size(); i++) {
			vPGrafEntry entry = level.get(i);

			int y = cY + entry.getHeight();
			entryPositions.get(entry).y = y;

			cY = y + ySeparation;
		}
	}

	private void centerEntries(int width, int height) {
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = 0;
		int maxY = 0;

		for (int i = 0; i < entries.size(); i++) {
			vPGrafEntry entry = entries.get(i);

			int cx = entryPositions.get(entry).x;
			int cy = entryPositions.get(entry).y;

			if (cx < minX) {
				minX = cx;
			}
			if (cx + entry.getWidth() > maxX) {
				maxX = cx + entry.getWidth();
			}
			if (cy < minY) {
				minY = cy;
			}
			if (cy + entry.getHeight() > maxY) {
				maxY = cy + entry.getHeight();
			}
		}

		Rectangle rect = new Rectangle(minX, minY, maxX - minX, maxY - minY);

		// This shift centres the bounding box. For example, x from 40 to 220 on a 400-wide canvas
		// gives tx = (400-180)/2 - 40 = 70.
		int tx = (width - (int) rect.getWidth()) / 2 - (int) rect.getX();
		int ty = (height - (int) rect.getHeight()) / 2 - (int) rect.getY();

		for (int i = 0; i < entries.size(); i++) {
			vPGrafEntry entry = entries.get(i);
			entryPositions.get(entry).x += tx;
			entryPositions.get(entry).y += ty;
		}
	}
}
