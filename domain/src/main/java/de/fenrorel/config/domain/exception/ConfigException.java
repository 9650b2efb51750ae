package de.fenrorel.config.domain.exception;

/** Base of the config service's checked exceptions; thrown as it is for unexpected errors. */
public class ConfigException extends Exception {

    private static final long serialVersionUID = -2125441460914262347L;

    public ConfigException(final String message) {
        super(message);
    }

    public ConfigException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
