package de.fenrorel.config.domain.exception;

/**
 * Thrown when no configuration matches.
 */
public class NoMatchingConfigException extends ConfigException {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 3420853263676418609L;

    /**
     * Creates the exception with a message.
     *
     * @param message
     *            the message.
     */
    public NoMatchingConfigException(final String message) {
        // Use when the lookup simply finds nothing and there is no cause.
        super(message);
    }

    /**
     * Creates the exception with a message and a cause.
     *
     * @param message
     *            the message.
     * @param cause
     *            the cause of the exception.
     */
    public NoMatchingConfigException(final String message, final Throwable cause) {
        // Keeps the failure that stopped the match as the cause.
        super(message, cause);
    }

}
