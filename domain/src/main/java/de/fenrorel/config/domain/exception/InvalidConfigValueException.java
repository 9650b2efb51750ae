package de.fenrorel.config.domain.exception;

/** Thrown when a value isn't valid JSON or doesn't meet the JSON Schema of its key's type. */
public class InvalidConfigValueException extends ConfigException {

    private static final long serialVersionUID = 2319005528349151076L;

    public InvalidConfigValueException(final String message) {
        super(message);
    }
}
