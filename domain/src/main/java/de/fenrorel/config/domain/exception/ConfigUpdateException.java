package de.fenrorel.config.domain.exception;

/** Thrown when a change conflicts with the stored entries. */
public class ConfigUpdateException extends ConfigException {

    private static final long serialVersionUID = 6571937316452839174L;

    public ConfigUpdateException(final String message) {
        super(message);
    }
}
