/*
 * Shows a vPGrafModel as a graph canvas, with each model entry as a child component and its loser
 * and equal-loser relations as drawn links. setModel drives the flow: synchronizeWithModel makes
 * the children match the model's entries and rebuilds the links, and then the shared vPGrafLayout
 * computes positions. Resizing the canvas reruns the layout so the drawing stays centred.
 */
package com.talvalor.dsm.ui.components.pgraf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import org.elvorio.viz.core.links.vPresentationLink;
import org.elvorio.viz.core.vSandBox;
import org.elvorio.viz.links.vLineLink;
import org.elvorio.viz.patterns.vDragPattern;
import org.elvorio.viz.patterns.vHoverPattern;

public class vPGraf extends vSandBox {

	/**
	 * These colors are read only in rebuildAllLinks, so a change shows up after the next setModel.
	 */
	protected Color equalLinkColor = Color.GREEN;
	protected Color directLinkColor = Color.RED;

	private vPGrafModel model = null;
	private vPGrafLayout layout = null;

	/**
	 * The constructor copies these into the layout, so changing the fields later does not alter
	 * the spacing.
	 */
	protected int xSeparation = 40;
	protected int ySeparation = 10;

	/**
	 * This is checked only when an entry is first added, so toggling it does not affect entries
	 * already on the canvas.
	 */
	protected boolean draggable = false;

	public vPGraf() {
		super(Color.LIGHT_GRAY);
		setDoubleBuffered(true);

		// With a null model this returns before layout is touched, which matters because layout is
		// still null at this point.
		setModel(null);

		layout = new vPGrafLayout(this, xSeparation, ySeparation);

		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent evt) {
				layout.reArrangeGraf();
			}
		});
	}

	public Color getDirectLinkColor() {
		return directLinkColor;
	}

	public void setDirectLinkColor(Color directLinkColor) {
		if (directLinkColor == null)
			return;
		this.directLinkColor = directLinkColor;
	}

	public void setEqualLinkColor(Color equalLinkColor) {
		if (equalLinkColor == null)
			return;
		this.equalLinkColor = equalLinkColor;
	}

	public Color getEqualLinkColor() {
		return equalLinkColor;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public vPGrafModel getModel() {
		return model;
	}

	/**
	 * A null model leaves the current children and links in place; only a non-null model is
	 * synchronized and laid out.
	 */
	public void setModel(vPGrafModel model) {
		this.model = model;
		if (model == null)
			return;
		synchronizeWithModel();
		layout.reArrangeGraf();
	}

	@Override
	public void paintItem(Graphics2D g2) {
		super.paintItem(g2);
	}

	protected void synchronizeWithModel() {
		ArrayList<vPGrafEntry> modelEntries = model.getEntries();

		// The children are copied first because remove below changes the container's child list
		// while it is being scanned.
		ArrayList<Component> components = new ArrayList<Component>();
		for (int i = 0; i < this.getComponentCount(); i++) {
			Component cmp = this.getComponent(i);
			components.add(cmp);
		}

		// Remove all entries that has been removed from model
		for (int i = 0; i < components.size(); i++) {
			Component cmp = components.get(i);

			if ((cmp instanceof vPGrafEntry) && modelEntries.contains((vPGrafEntry) cmp))
				continue;

			// Any child that is not an entry of the current model is removed, including components
			// that are not entries at all.
			remove(cmp);
		}

		// Add all entries that has been added to model
		for (int i = 0; i < modelEntries.size(); i++) {
			Component cmp = modelEntries.get(i);
			if (!components.contains(cmp)) {
				addEntryToGraf((vPGrafEntry) cmp);
			}
		}

		// The links are rebuilt from scratch rather than patched, so stale links from removed
		// entries disappear.
		rebuildAllLinks();
	}

	protected void addEntryToGraf(vPGrafEntry entry) {
		new vHoverPattern(entry);
		if (draggable) {
			new vDragPattern(entry);
		}
		add(entry);
	}

	protected void rebuildAllLinks() {
		removeLinks();

		ArrayList<vPGrafEntry> entries = model.getEntries();

		for (int i = 0; i < entries.size(); i++) {
			vPGrafEntry entry = entries.get(i);
			// Equal entries get one plain line to their equal loser, and each direct loser gets
			// one arrow.
			if (entry.isEqualLoserExist()) {
				vPresentationLink lnk = new vLineLink(entry, entry.getEqualLoser());
				lnk.setColor(equalLinkColor);
				addLink(lnk);
			}

			ArrayList<vPGrafEntry> losers = entry.getLosers();
			for (int j = 0; j < losers.size(); j++) {
				vPresentationLink lnk = new vPGrafDirectedLink(entry, losers.get(j));
				lnk.setColor(directLinkColor);
				addLink(lnk);
			}
		}
	}
}
