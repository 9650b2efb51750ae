package de.fenrorel.config.domain.exception;

/**
 * Exception class for cryptography functions related to Config. This class should not be instantiated except in the
 * case of crypto failure.
 */
public class ConfigCryptoException extends ConfigException {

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
    public ConfigCryptoException(final String message) {
        // Use when there is no underlying exception to attach.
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
    public ConfigCryptoException(final String message, final Throwable cause) {
        // Keeps the original crypto failure as the cause, so its stack trace survives the
        // wrapping.
        super(message, cause);
    }

}
