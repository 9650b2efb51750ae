/*
 * Plain serializable bean for one stored configuration value. ConfigStore fills it from a
 * config_entry row through its setters by column name and attaches the context separately. The
 * admin service reads it when adding entries.
 */
package de.fenrorel.config.domain;

import de.fenrorel.config.domain.context.ApplicationContext;

import java.io.Serializable;

/** A JSON value of a key that applies where its context matches; encrypted values are stored as given. */
public class ConfigEntry implements Serializable {

    private static final long serialVersionUID = -1607392815736260941L;

    /**
     * Database id, which is null until the insert returns one. Update and delete use it to find
     * the entry within its key.
     */
    private Integer id;

    private String key;

    private String value;

    private boolean encrypted;

    private ApplicationContext context;

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(final boolean encrypted) {
        this.encrypted = encrypted;
    }

    public ApplicationContext getContext() {
        return context;
    }

    public void setContext(final ApplicationContext context) {
        this.context = context;
    }
}
