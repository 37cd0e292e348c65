/*
 * Holds the decision tree: a root criterion, a flat list of all criteria including the root, and a
 * separate list of alternatives. Each mutator except removeEntry, which delegates, ends by
 * notifying Observable observers through modelChanged. State 3 marks an alternative and lower
 * states mark criteria, which is how removeEntry picks a list.
 */
package com.talvalor.dsm.ui.components.dstree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

public class DSTreeModel extends Observable
{

	protected DSTreeEntry root = null;

	protected ArrayList<DSTreeEntry> criteria = new ArrayList<DSTreeEntry>();
	protected ArrayList<DSTreeEntry> alternatives = new ArrayList<DSTreeEntry>();

	public DSTreeModel( String name )
	{
		root = new DSTreeEntry( name );
		root.setParentEntry( null );

		alternatives = new ArrayList<DSTreeEntry>();

		criteria = new ArrayList<DSTreeEntry>();
		criteria.add( root );
	}

	public DSTreeEntry addAlternative( DSTreeEntry entry )
	{
		entry.setState( 3 ); //alternative
		alternatives.add( entry );
		modelChanged();
		return entry;
	}

	public void removeAlternative( DSTreeEntry entry )
	{
		alternatives.remove( entry );
		modelChanged();
	}

	public void removeEntry( DSTreeEntry entry )
	{
		if( entry == null ) return;

		if( entry.getState() < 3 ) removeCriterion( entry );
		else removeAlternative( entry );
	}

	public DSTreeEntry addCriterion( DSTreeEntry parent, DSTreeEntry entry )
	{
		// A null entry is replaced by a new one named noname.
		if( entry == null )
		{
			entry = new DSTreeEntry( "noname" );
		}

		entry.setParentEntry( parent );
		entry.setState( 0 ); //criterion

		criteria.add( entry );

		modelChanged();

		return entry;
	}

	/**
	 * Does nothing when getParent() is null. Otherwise drops the entry and its whole subtree from
	 * the criteria list, then detaches the entry from its parent.
	 */
	public void removeCriterion( DSTreeEntry entry )
	{
		if( entry.getParent() == null ) return;
		removeRecursion( entry );
		DSTreeEntry parent = (DSTreeEntry)entry.getParentEntry();
		parent.removeChild( entry );
		modelChanged();
	}

	private void removeRecursion( DSTreeEntry entry )
	{
		criteria.remove( entry );
		Iterator it = entry.getChildren().iterator();
		while( it.hasNext() )
		{
			DSTreeEntry e = (DSTreeEntry)it.next();
			removeRecursion( e );
		}
		entry = null;
	}

	public void changeCriterionParent( DSTreeEntry criterion, DSTreeEntry newParent )
	{
		criterion.setParentEntry( newParent );
		modelChanged();
	}

	public DSTreeEntry getRoot()
	{
		return root;
	}

	public ArrayList<DSTreeEntry> getCriteriaList()
	{
		return criteria;
	}

	public ArrayList<DSTreeEntry> getAlternativesList()
	{
		return alternatives;
	}

	public ArrayList<DSTreeEntry> getLeafCriteriaList()
	{
		ArrayList<DSTreeEntry> entries = new ArrayList<DSTreeEntry>();

		Iterator<DSTreeEntry> it = criteria.iterator();
		while( it.hasNext() )
		{
			DSTreeEntry entry = it.next();
			if( entry.isLeaf() ) entries.add( entry );
		}

		return entries;
	}

	/**
	 * Returns a new list, criteria first and then alternatives, so changing it leaves the model's
	 * own lists alone, unlike the getters above.
	 */
	public ArrayList<DSTreeEntry> getEntriesList()
	{
		ArrayList<DSTreeEntry> entries = new ArrayList<DSTreeEntry>();
		
		Iterator<DSTreeEntry> it = criteria.iterator();
		while( it.hasNext() ) entries.add( it.next() );
		
		it = alternatives.iterator();
		while( it.hasNext() ) entries.add( it.next() );
			
		return entries;
	}

	protected void modelChanged()
	{
		this.setChanged();
		this.notifyObservers();
	}
}
