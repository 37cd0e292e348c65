/*
 * Wraps one entry of the methods branch by id: getters read cached fields from StateClient, and
 * setters send a change request and then notify model listeners.
 */
package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.events.MethodEditedEvent;

public class Method {
	
	protected long id = 0;

	protected Method(long id) {		
		this.id = id;			
	}
	
	public long getId() {
		return id;
	}


	public int getType() {
		// Unboxing throws NullPointerException if the type field is absent.
		return (Integer)StateClient.getBranchMap(StateClient.BRANCH_METHODS, 
				id)
				.get("type");
	}

	
	public String getTitle() {
		return (String)StateClient.getBranchMap(StateClient.BRANCH_METHODS, 
				id)
				.get("title");
	}

	
	public void setTitle(String newTitle) {
		String[] params = { "id", "title" };
		Object[] values = { id, newTitle };

		// The local cache is not written here; it changes only through the queue the response
		// carries, and the returned map is ignored.
		WebDSMConnector.sendRequest("mth", "set_title", params, values);
		Model.getInstance().fireMethodEditedEvent(new MethodEditedEvent(this));	
	}	
	
	
	public String getDescription() {
		return (String)StateClient.getBranchMap(StateClient.BRANCH_METHODS, 
				id)
				.get("description");
	}

	
	public void setDescription(String newDescription) {
		String[] params = { "id", "description" };
		Object[] values = { id, newDescription };

		WebDSMConnector.sendRequest("mth", "set_description", params, values);
		Model.getInstance().fireMethodEditedEvent(new MethodEditedEvent(this));	
	}	
}
