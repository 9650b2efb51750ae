/*
 * Serializable bean for a rule tying a username to a project, read from user_rights through its
 * setters.
 */
package de.fenrorel.config.domain;

import java.io.Serializable;

public class ConfigUserRights implements Serializable {

    private static final long serialVersionUID = 8835124690313457191L;

    /**
     * A null id makes the admin service insert a new rule; any other id updates that rule's
     * username.
     */
    private Integer id;

    private String project;

    private String username;

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getProject() {
        return project;
    }

    public void setProject(final String project) {
        this.project = project;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }
}
