/*
 * Defines the SOAP contract the admin frontend uses to add, change, delete and validate
 * configuration entries of named keys, read a key's change log and manage access-control rules.
 * The three entry-changing operations each take a username and a comment and return the key
 * together with all its current entries rather than only the touched entry. Under JAX-WS the
 * declared checked exceptions become SOAP faults, and each WebParam name fixes the message part
 * that clients bind to, so renaming one changes the wire format.
 */
package de.fenrorel.config.webservice;

import de.fenrorel.config.domain.ConfigEntry;
import de.fenrorel.config.domain.ConfigEntryLog;
import de.fenrorel.config.domain.ConfigKey;
import de.fenrorel.config.domain.ConfigType;
import de.fenrorel.config.domain.ConfigUserRights;
import de.fenrorel.config.domain.exception.ConfigException;
import de.fenrorel.config.domain.exception.ConfigUpdateException;
import de.fenrorel.config.domain.exception.InvalidConfigValueException;
import de.fenrorel.config.domain.exception.NoMatchingConfigException;

import java.util.Collection;
import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;

import org.apache.cxf.annotations.WSDLDocumentation;

@WebService
@WSDLDocumentation("Webservice for the admin frontend")
public interface ConfigAdminWebService {

    @WSDLDocumentation("Returns all existing config entries")
    Collection<ConfigKey> getAllEntries();

    @WSDLDocumentation("Returns all existing config types")
    Collection<ConfigType> getAllTypes();

    /**
     * The entry itself carries the key and context, and the result is the whole ConfigKey, so the
     * caller sees the new entry alongside its siblings.
     */
    @WSDLDocumentation("Adds a configuration entry and returns all entries for the given key. " +
            "Throws NoMatchingConfigException if there is no key with the given name. " +
            "Throws InvalidConfigValue if the value is not of the type of the key or does not meet the constraints. " +
            "Throws ConfigUpdateException if there already is an entry with the exact same context. " +
            "Throws ConfigException in case of unexpected errors.")
    ConfigKey addEntry(@WebParam(name = "entry") ConfigEntry entry,
            @WebParam(name = "username") String username,
            @WebParam(name = "comment") String comment) throws NoMatchingConfigException, InvalidConfigValueException,
                    ConfigUpdateException, ConfigException;

    /**
     * oldValue acts as an optimistic concurrency check: if the entry changed from "a" to "b" after
     * this caller read "a", passing oldValue "a" fails with ConfigUpdateException instead of
     * overwriting "b".
     */
    @WSDLDocumentation("Updates the value of the given configuration entry and returns all entries for the given key. " + "The parameter isEncrypted indicates if newValue is an encrypted value and sets the DB flag accordingly. "
            + "Throws NoMatchingConfigException if there is no entry with the given id and key. "
        + "Throws InvalidConfigValue if the value is not of the type of the key or does not meet the constraints. "
        + "Throws ConfigUpdateException if the old value of the entry does not match the given oldValue. "
        + "Throws ConfigException in case of unexpected errors.")
    ConfigKey updateEntry(@WebParam(name = "key") String key, @WebParam(name = "id") Integer id,
            @WebParam(name = "oldValue") String oldValue, @WebParam(name = "newValue") String newValue,
            @WebParam(name = "isEncrypted") boolean isEncrypted, @WebParam(name = "username") String username,
            @WebParam(name = "comment") String comment) throws NoMatchingConfigException, InvalidConfigValueException,
                    ConfigUpdateException, ConfigException;

    /**
     * An entry is addressed by the pair of key name and id, so an id belonging to another key
     * yields NoMatchingConfigException.
     */
    @WSDLDocumentation("Deletes the configuration entry with the given key and id and returns all entries for the given key. " +
            "If the last entry was deleted, an empty list is returned. " +
            "Throws NoMatchingConfigException if there is no entry with the given id and key. " +
            "Throws ConfigException in case of unexpected errors.")
    ConfigKey deleteEntry(@WebParam(name = "key") String key, @WebParam(name = "id") Integer id,
            @WebParam(name = "username") String username,
            @WebParam(name = "comment") String comment) throws NoMatchingConfigException, ConfigException;

    /**
     * Touches only the key's own comment, not its entries, and unlike the entry operations takes
     * no username and returns nothing.
     */
    @WSDLDocumentation("Updates the comment in the specified key.")
    void updateConfigKeyComment(@WebParam(name = "key") String key,
            @WebParam(name = "comment") String newComment) throws NoMatchingConfigException,
                    ConfigException;

    /**
     * Returns nothing on success; rejection surfaces only through the declared exceptions.
     */
    @WSDLDocumentation("Validates the given value for the type constraints of the given config key. " +
        "Throws InvalidConfigException if value is not valid JSON or does not meet the constraints. " +
        "Throws NoMatchingConfigException if there is no such key. "+
        "Throws ConfigException in case of unexpected errors.")
    void validateValue(@WebParam(name = "key") String key,
        @WebParam(name = "value") String value) throws NoMatchingConfigException,
            InvalidConfigValueException, ConfigException;

    /**
     * limit and offset are boxed Integers so null can be passed. No checked exception is declared,
     * so an unknown key cannot surface as NoMatchingConfigException.
     */
    @WSDLDocumentation("Returns changelog for a given config key. Use null values in limit/offset to ignore this parameters.")
    List<ConfigEntryLog> getConfigValueChangeLog(@WebParam(name = "key") String key,@WebParam(name = "limit") Integer limit,@WebParam(name = "offset") Integer offset);

    @WSDLDocumentation("Returns all access control rules")
    List<ConfigUserRights> getUserRights();

    /**
     * One call serves both creating and updating a rule.
     */
    @WSDLDocumentation("Adds or modifies an existing access control rule. " +
            "Throws an ConfigException if the given project does not exist " +
            "or the call attempts to change the project of an existing rule")
    void createOrUpdateUserRights(@WebParam(name = "userRights") ConfigUserRights userRights) throws ConfigException;

    /**
     * The id is a primitive int, so a value is always required, and no checked exception is
     * declared for a missing rule.
     */
    @WSDLDocumentation("Delete the access control rule with the given id")
    void deleteUserRights(@WebParam(name = "userRightsId") int userRightsId);
}
