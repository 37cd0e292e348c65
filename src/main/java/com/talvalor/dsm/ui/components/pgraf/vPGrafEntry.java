/*
 * A labelled box in the graph that holds a positive and a negative flow. Entries are compared by
 * these flows, and each one keeps its winner (dominating) and loser (dominated) lists pruned to
 * the nearest entries, with every add or remove mirrored on the other entry. Entries with
 * identical flows are chained through equalWinner and equalLoser instead: winners move to the top
 * of the chain and losers to the bottom. defineLevel turns these links into a column index for the
 * layout, and paintItem draws the box.
 */
package com.talvalor.dsm.ui.components.pgraf;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.elvorio.viz.items.vLabel;

public class vPGrafEntry extends vLabel {

	private ArrayList<vPGrafEntry> losers;
	private ArrayList<vPGrafEntry> winners;

	private vPGrafEntry equalWinner = null;
	private vPGrafEntry equalLoser = null;

	private Color entryColor = new Color(255, 200, 30);
	private Color selectedColor = new Color(200, 200, 255);
	private Color hoveredColor = Color.WHITE;

	public static final int EXT_AREA = 20;
	public static final int ROUND_CORNERS = 10;
	public static final int MAX_WIDTH = 130;

	public final static Font ENTRY_FONT = new Font("SansSerif", Font.PLAIN, 11);

	private double positiveFlow = 0;
	private double negativeFlow = 0;
	/**
	 * level stays -1 until defineLevel computes it.
	 */
	private int level = -1;

	private vPGrafEntry(String name) {
		super(name);
		setFont(ENTRY_FONT);
		setSize(50, 25);
		losers = new ArrayList<vPGrafEntry>();
		winners = new ArrayList<vPGrafEntry>();
	}

	public vPGrafEntry(String name, double positiveFlow) {
		this(name);
		this.positiveFlow = positiveFlow;
	}

	public vPGrafEntry(String name, double positiveFlow, double negativeFlow) {
		this(name);
		this.positiveFlow = positiveFlow;
		this.negativeFlow = negativeFlow;
	}

	public Color getHoveredColor() {
		return hoveredColor;
	}

	public void setHoveredColor(Color hoveredColor) {
		this.hoveredColor = hoveredColor;
	}

	public Color getSelectedColor() {
		return selectedColor;
	}

	public void setSelectedColor(Color selectedColor) {
		this.selectedColor = selectedColor;
	}

	public Color getEntryColor() {
		return entryColor;
	}

	public void setEntryColor(Color entryColor) {
		this.entryColor = entryColor;
	}

	public double getPositiveFlow() {
		return positiveFlow;
	}

	public double getNegativeFlow() {
		return negativeFlow;
	}

	// 0 - equal , 1 - entry is a loser of this
	// 2 - entry is a winner of this , -1 - undefined
	public int getRelation(vPGrafEntry entry) {
		// Equality is checked first, so identical flows return 0 and never 1 or 2. For example,
		// this (0.5, 0) against (0.2, 0) gives 1, while (0.5, 0.3) against (0.2, 0) gives -1
		// because neither entry dominates.
		if (getPositiveFlow() == entry.getPositiveFlow() && getNegativeFlow() == entry.getNegativeFlow()) { return 0; }
		if (getPositiveFlow() >= entry.getPositiveFlow() && getNegativeFlow() <= entry.getNegativeFlow()) { return 1; }
		if (getPositiveFlow() <= entry.getPositiveFlow() && getNegativeFlow() >= entry.getNegativeFlow()) { return 2; }
		return -1;
	}

	/**
	 * Relations -1 and 0 are ignored here; vPGrafModel links equal entries through addEqualWinner.
	 */
	public void addEntry(vPGrafEntry entry) {
		int rel = getRelation(entry);

		if (rel == 1) {
			addLoser(entry);
		}
		if (rel == 2) {
			addWinner(entry);
		}
	}

	public void addWinner(vPGrafEntry entry) {
		// Once an equal winner exists, new winners are refused, because addEqualWinner handed the
		// existing ones to the equal winner.
		if (isEqualWinnerExist()) { return; }

		for (int i = 0; i < winners.size(); i++) {
			vPGrafEntry tmp = winners.get(i);

			if (tmp.equals(entry)) { return; }

			// A listed winner that dominates the new entry is dropped, since it is no longer the
			// nearest. If instead the new entry dominates a listed winner, that listed winner is
			// nearer, and the new entry is refused.
			int rel = tmp.getRelation(entry);
			if (rel == 1) {
				winners.remove(i);
				tmp.removeLoser(this);
				i--;
			}

			if (rel == 2) { return; }
		}

		winners.add(entry);
		// The mirrored call stops when its own reverse call finds entry already listed.
		entry.addLoser(this);
	}

	public void removeWinner(vPGrafEntry entry) {
		if (winners.remove(entry)) {
			entry.removeLoser(this);
		}
	}

	public void addLoser(vPGrafEntry entry) {
		if (isEqualLoserExist()) { return; }

		for (int i = 0; i < losers.size(); i++) {
			vPGrafEntry tmp = losers.get(i);

			if (tmp.equals(entry)) { return; }

			int rel = tmp.getRelation(entry);

			// This mirrors addWinner. For example, with losers [b(0.2,0)] and c(0.4,0) being
			// added, b.getRelation(c) is 2, so b is unlinked and c is added.
			if (rel == 1) { return; }

			if (rel == 2) {
				losers.remove(i);
				tmp.removeWinner(this);
				i--;
			}
		}
		losers.add(entry);
		entry.addWinner(this);

	}

	public void removeLoser(vPGrafEntry entry) {
		if (losers.remove(entry)) {
			entry.removeWinner(this);
		}
	}

	public boolean isEqualWinnerExist() {
		if (equalWinner == null) { return false; }

		return true;
	}

	public boolean isEqualLoserExist() {
		if (equalLoser == null) { return false; }

		return true;
	}

	/**
	 * If entry already has an equal loser, only the back link to this can be set. If this already
	 * has an equal winner, the request moves up the chain, so the newcomer lands on top. Otherwise
	 * this takes entry as its equal winner, hands it all its winners, and asks entry to record
	 * this as its equal loser; that call only sets the back link, because this.equalWinner is now
	 * entry.
	 */
	public void addEqualWinner(vPGrafEntry entry) {
		if (entry.isEqualLoserExist()) {
			if (entry.getEqualLoser().equals(this)) {
				if (!isEqualWinnerExist()) {
					equalWinner = entry;
				}
			}
			return;
		}

		if (isEqualWinnerExist()) {
			equalWinner.addEqualWinner(entry);
		}
		else {
			equalWinner = entry;

			while (winners.size() > 0) {
				vPGrafEntry tmp = winners.get(0);
				winners.remove(0);
				tmp.removeLoser(this);
				entry.addWinner(tmp);
			}

			entry.addEqualLoser(this);
		}
	}

	public vPGrafEntry getEqualWinner() {
		return equalWinner;
	}

	/**
	 * This mirrors addEqualWinner going down the chain: the newcomer ends below the last equal
	 * loser and takes over all the losers.
	 */
	public void addEqualLoser(vPGrafEntry entry) {
		if (entry.isEqualWinnerExist()) {
			if (entry.getEqualWinner().equals(this)) {
				if (!isEqualLoserExist()) {
					equalLoser = entry;
				}
			}
			return;
		}

		if (isEqualLoserExist()) {
			equalLoser.addEqualLoser(entry);
		}
		else {
			equalLoser = entry;

			while (losers.size() > 0) {
				vPGrafEntry tmp = losers.get(0);
				losers.remove(0);
				tmp.removeWinner(this);
				entry.addLoser(tmp);
			}

			entry.addEqualWinner(this);

		}
	}

	public vPGrafEntry getEqualLoser() {
		return equalLoser;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * The result is memoised, and vPGrafModel resets every level to -1 first. An entry sits one
	 * level past its equal winner, or else one past its highest winner, or at 0 when it has no
	 * winners. For example, a without winners is 0; b and c are equal below a, with c as b's equal
	 * winner holding a, so c is 1 and b is 2.
	 */
	public int defineLevel() {
		if (level != -1) { return level; }

		if (isEqualWinnerExist()) {
			level = this.equalWinner.defineLevel() + 1;
			return level;
		}

		int max = -1;
		for (int i = 0; i < winners.size(); i++) {
			if (max < winners.get(i).defineLevel()) {
				max = winners.get(i).defineLevel();
			}
		}

		if (max != -1) {
			level = max + 1;
		}
		else {
			level = 0;
		}

		return level;
	}

	public ArrayList<vPGrafEntry> getWinners() {
		return winners;
	}

	public ArrayList<vPGrafEntry> getLosers() {
		return losers;
	}

	/**
	 * An average character width gives a first cut, and then single characters are dropped until
	 * the text plus "..." fits. For example, 10 characters that are 100 px wide, with width 60 and
	 * "..." at 9 px, leave room of 51 px; the text is cut to 6 characters, and the loop trims it
	 * to 5 if each character is 10 px. If the width cannot hold "...", the full text is returned.
	 */
	private String truncateText(String text, FontMetrics fontMetrics, int width) {
		int tw = fontMetrics.stringWidth(text);
		if (tw <= width) { return text; }

		String ending = "...";
		int endingWidth = fontMetrics.stringWidth(ending);

		int tmpw = width - endingWidth;
		if (tmpw <= 0) { return text; }

		double charWidth = ((double) tw / text.length());
		int charsToTruncate = (int) ((tw - tmpw) / charWidth);

		String tmpText = text.substring(0, text.length() - charsToTruncate);
		while (fontMetrics.stringWidth(tmpText) > tmpw) {
			tmpText = tmpText.substring(0, tmpText.length() - 1);
		}

		return tmpText + ending;
	}

	@Override
	protected void paintItem(Graphics2D g2) {
		FontMetrics fontMetrics = g2.getFontMetrics();

		// Two pixels are left for the gray shadow drawn at offset 2.
		int w = getWidth() - 2;
		int h = getHeight() - 2;

		String txt = truncateText(getText(), fontMetrics, w);

		g2.setColor(Color.GRAY);
		g2.fill(new RoundRectangle2D.Double(2, 2, w, h, ROUND_CORNERS, ROUND_CORNERS));

		Color cl = entryColor;
		if (isHovered()) {
			cl = hoveredColor;
		}
		// The selected color takes precedence over the hovered color, which takes precedence over
		// the normal color.
		if (isSelected()) {
			cl = selectedColor;
		}

		g2.setPaint(new GradientPaint(0, h, Color.WHITE, w, 0, cl, false));
		g2.fill(new RoundRectangle2D.Double(0, 0, w, h, ROUND_CORNERS, ROUND_CORNERS));

		// A hovered-color gradient is drawn off-screen and copied over all but the right EXT_AREA
		// pixels of the box.
		if (isHovered()) {
			BufferedImage buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

			Graphics2D bufferG2D = buffer.createGraphics();
			bufferG2D.setBackground(Color.WHITE);
			bufferG2D.clearRect(0, 0, w, h);
			bufferG2D.setPaint(new GradientPaint(0, h, Color.WHITE, w, 0, hoveredColor, false));
			bufferG2D.fill(new RoundRectangle2D.Double(0, 0, w, h, ROUND_CORNERS, ROUND_CORNERS));

			g2.drawImage(buffer, 0, 0, w - EXT_AREA, h, 0, 0, w - EXT_AREA, h, null);
		}

		g2.setColor(Color.BLACK);
		int text_x = (w - fontMetrics.stringWidth(txt)) / 2;
		// The text is centred horizontally, and its baseline sits one pixel below the font height.
		int text_y = fontMetrics.getHeight() + 1;
		g2.draw(new RoundRectangle2D.Double(0, 0, w, h, ROUND_CORNERS, ROUND_CORNERS));
		g2.drawString(txt, (float) text_x, (float) text_y);

	}

}
