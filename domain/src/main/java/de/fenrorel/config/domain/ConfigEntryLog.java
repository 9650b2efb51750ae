/*
 * Serializable bean for one row of the change log. It is filled column by column through its
 * setters when the admin service lists a key's history. That service writes the rows itself, and
 * its insert doesn't set changed.
 */
package de.fenrorel.config.domain;

import java.io.Serializable;
import java.util.Date;

/** One change of an entry: oldValue is null for an added entry, newValue for a deleted one. */
public class ConfigEntryLog implements Serializable {

    private static final long serialVersionUID = -4877304136914327630L;

    /**
     * Id of the changed entry; after a deletion that id no longer exists in config_entry.
     */
    private Integer entryId;

    private String oldValue;

    private String newValue;

    /**
     * Username and comment are stored exactly as the caller of the admin service passes them.
     */
    private String username;

    private String comment;

    private Date changed;

    public Integer getEntryId() {
        return entryId;
    }

    public void setEntryId(final Integer entryId) {
        this.entryId = entryId;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(final String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(final String newValue) {
        this.newValue = newValue;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public Date getChanged() {
        return changed;
    }

    public void setChanged(final Date changed) {
        this.changed = changed;
    }
}
