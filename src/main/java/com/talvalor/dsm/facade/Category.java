/*
 * Exposes one category by id, reading its name and description from the "cats" branch of
 * StateClient. Each setter sends a "cat" request through WebDSMConnector and then fires a
 * CategoryChangedEvent from the Model singleton.
 */
package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.events.CategoryChangedEvent;

public class Category {

    protected long id = 0;

    /**
     * The Long is unboxed here, so a null id throws NullPointerException.
     */
    protected Category(Long id) {
        this.id = id;
    }
    public long getId() {
        return id;
    }
    public String getName() {
        return (String) (StateClient.getBranchMap("cats", id).get("name"));
    }
    public void setName(String name) {
        String[] params = {"id", "name"};
        Object[] values = {id, name};
        WebDSMConnector.sendRequest("cat", "set_name", params, values);
        Model.getInstance().fireCategoryChangedEvent(new CategoryChangedEvent(this, CategoryChangedEvent.ChangeType.RENAMED, id));
    }
    public String getDescription() {
        return (String) (StateClient.getBranchMap("cats", id).get("description"));
    }
    public void setDescription(String description) {
        String[] params = {"id", "description"};
        Object[] values = {id, description};
        // The DESCRIPTIVE event carries no id, unlike the RENAMED event.
        WebDSMConnector.sendRequest("cat", "set_description", params, values);
        Model.getInstance().fireCategoryChangedEvent(new CategoryChangedEvent(this, CategoryChangedEvent.ChangeType.DESCRIPTIVE));
    }

} // end class
