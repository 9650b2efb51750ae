/*
 * Entry point: main takes the database URL and base address from the environment, falling back to
 * local defaults. start builds one ConfigStore, which all three JAX-WS endpoints share.
 */
package de.fenrorel.config.webservice;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.xml.ws.Endpoint;

/** Starts the config service with the settings CONFIG_DB_URL and CONFIG_ADDRESS. */
public final class ConfigServer {

    public static void main(final String[] args) throws Exception {
        start(Objects.requireNonNullElse(System.getenv("CONFIG_DB_URL"), "jdbc:postgresql://localhost:5432/config"),
                Objects.requireNonNullElse(System.getenv("CONFIG_ADDRESS"), "http://localhost:8080/config"));
    }

    /** Applies the schema and publishes the services at address/appdomain, /read and /admin. */
    public static void start(final String dbUrl, final String address) throws Exception {
        ConfigStore store = new ConfigStore(dbUrl);
        // schema.sql is read from the classpath beside this class. Its whole text goes to one
        // update call before any endpoint is published, so the tables are set up before the first
        // request.
        try (InputStream schema = ConfigServer.class.getResourceAsStream("schema.sql")) {
            store.update(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
        }
        Endpoint.publish(address + "/appdomain", new AppDomainWebServiceImpl(store));
        Endpoint.publish(address + "/read", new ConfigReadWebServiceImpl(store));
        Endpoint.publish(address + "/admin", new ConfigAdminWebServiceImpl(store));
    }
}
