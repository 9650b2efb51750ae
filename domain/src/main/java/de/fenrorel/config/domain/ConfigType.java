/*
 * Serializable bean for one config_type row, which the admin service lists. schema holds the JSON
 * Schema text that validate compiles for keys of this type.
 */
package de.fenrorel.config.domain;

import java.io.Serializable;

public class ConfigType implements Serializable {

    private static final long serialVersionUID = 3190512887203465542L;

    private String name;

    private String schema;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(final String schema) {
        this.schema = schema;
    }
}
