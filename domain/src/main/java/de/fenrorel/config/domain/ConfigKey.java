/*
 * Serializable bean for a configuration key. It is read from config_key through its setters, then
 * ConfigStore.keys gives it its entries, and the read service filters those per instance.
 */
package de.fenrorel.config.domain;

import java.io.Serializable;
import java.util.List;

/** A configuration key of a project, with its entries; type names its ConfigType. */
public class ConfigKey implements Serializable {

    private static final long serialVersionUID = 7412075166230858433L;

    private String name;

    private String project;

    /**
     * Names the ConfigType whose JSON Schema checks each unencrypted value added to or set on this
     * key.
     */
    private String type;

    private String comment;

    /**
     * Only ConfigStore.keys fills this, with a separate list per key in entry id order.
     */
    private List<ConfigEntry> entries;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getProject() {
        return project;
    }

    public void setProject(final String project) {
        this.project = project;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public List<ConfigEntry> getEntries() {
        return entries;
    }

    public void setEntries(final List<ConfigEntry> entries) {
        this.entries = entries;
    }
}
