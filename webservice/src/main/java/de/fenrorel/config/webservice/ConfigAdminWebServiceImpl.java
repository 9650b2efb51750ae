/*
 * Admin side of the config service: reads and changes keys, entries, types and user rights through
 * the shared ConfigStore. Most changing calls run inside checked, so a store failure surfaces as a
 * ConfigException. Entry changes follow a fixed order: reload the key, validate unencrypted values
 * against the type's JSON Schema, write, append a log row, then return the key reloaded. The key
 * and entry lookups throw NoMatchingConfigException for unknown names or ids.
 */
package de.fenrorel.config.webservice;

import de.fenrorel.config.domain.ConfigEntry;
import de.fenrorel.config.domain.ConfigEntryLog;
import de.fenrorel.config.domain.ConfigKey;
import de.fenrorel.config.domain.ConfigType;
import de.fenrorel.config.domain.ConfigUserRights;
import de.fenrorel.config.domain.context.ApplicationContext;
import de.fenrorel.config.domain.exception.ConfigException;
import de.fenrorel.config.domain.exception.ConfigUpdateException;
import de.fenrorel.config.domain.exception.InvalidConfigValueException;
import de.fenrorel.config.domain.exception.NoMatchingConfigException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.networknt.schema.JsonSchemaFactory;
import com.networknt.schema.SpecVersion.VersionFlag;
import com.networknt.schema.ValidationMessage;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class ConfigAdminWebServiceImpl implements ConfigAdminWebService {

    /**
     * Parses values into trees for schema validation.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Compiles type schemas with JSON Schema draft 2020-12 as the version.
     */
    private static final JsonSchemaFactory SCHEMAS = JsonSchemaFactory.getInstance(VersionFlag.V202012);

    private final ConfigStore store;

    ConfigAdminWebServiceImpl(final ConfigStore store) {
        this.store = store;
    }

    @Override
    public Collection<ConfigKey> getAllEntries() {
        // TRUE as the condition selects every key, each with all its entries.
        return store.keys("TRUE");
    }

    @Override
    public Collection<ConfigType> getAllTypes() {
        return store.query("SELECT * FROM config_type ORDER BY name", ConfigStore.bean(ConfigType.class));
    }

    @Override
    public ConfigKey addEntry(final ConfigEntry entry, final String username, final String comment)
            throws ConfigException {
        // The ConfigException subclasses thrown in here pass through checked unchanged.
        return checked(() -> {
            ConfigKey key = key(entry.getKey());
            // Only plain values are checked against the schema; an encrypted one goes in
            // unchecked.
            if (!entry.isEncrypted()) {
                validate(key, entry.getValue());
            }
            ApplicationContext context = entry.getContext();
            // A key holds at most one entry per context, compared with equals, so a second add
            // with the same context fails even with another value.
            if (key.getEntries().stream().anyMatch(other -> other.getContext().equals(context))) {
                throw new ConfigUpdateException(key.getName() + " already has an entry for " + context);
            }
            // The insert returns the generated id. Enums are bound by name and the locale as
            // LocaleTransformer text, the same forms keys reads back.
            int id = store.query("INSERT INTO config_entry (key, value, encrypted, shopId, appDomainId, countryCode,"
                    + " locale, shopFrontendType) VALUES (?, ?, ?, ?, ?, ?, ?, ?) RETURNING id", rs -> rs.getInt(1),
                    key.getName(), entry.getValue(), entry.isEncrypted(), context.getShopId(),
                    context.getAppDomainId(), context.getCountryCode(),
                    ConfigStore.LOCALES.toDatabase(context.getLocale()), context.getShopFrontendType()).get(0);
            // A null old value marks this log row as an addition.
            return log(key.getName(), id, null, entry.getValue(), username, comment);
        });
    }

    @Override
    public ConfigKey updateEntry(final String key, final Integer id, final String oldValue, final String newValue,
            final boolean isEncrypted, final String username, final String comment) throws ConfigException {
        return checked(() -> {
            // Reloading the key and finding the id in it means an id of another key fails before
            // anything is written.
            ConfigKey configKey = key(key);
            entry(configKey, id);
            if (!isEncrypted) {
                validate(configKey, newValue);
            }
            // Optimistic check: the row only changes if it still holds oldValue, so a stale value
            // gives zero rows and a ConfigUpdateException. The encrypted flag is rewritten along
            // with the value.
            if (store.update("UPDATE config_entry SET value = ?, encrypted = ? WHERE id = ? AND value = ?", newValue,
                    isEncrypted, id, oldValue) == 0) {
                throw new ConfigUpdateException("Entry " + id + " is no longer " + oldValue);
            }
            return log(key, id, oldValue, newValue, username, comment);
        });
    }

    @Override
    public ConfigKey deleteEntry(final String key, final Integer id, final String username, final String comment)
            throws ConfigException {
        return checked(() -> {
            // The current value is read through the reloaded key so the log can record it, and an
            // unknown id fails before the delete.
            String oldValue = entry(key(key), id).getValue();
            store.update("DELETE FROM config_entry WHERE id = ?", id);
            // A null new value marks this log row as a deletion.
            return log(key, id, oldValue, null, username, comment);
        });
    }

    @Override
    public void updateConfigKeyComment(final String key, final String newComment) throws ConfigException {
        // Looking the key up first makes an unknown name throw NoMatchingConfigException instead
        // of updating zero rows.
        checked(() -> store.update("UPDATE config_key SET comment = ? WHERE name = ?", newComment,
                key(key).getName()));
    }

    @Override
    public void validateValue(final String key, final String value) throws ConfigException {
        // Runs the same check as add and update without storing anything; the null return only
        // satisfies Work.
        checked(() -> {
            validate(key(key), value);
            return null;
        });
    }

    /**
     * Finds the schema text of the key's type, parses the value into a tree, and reports all
     * schema violations in one exception.
     */
    private void validate(final ConfigKey key, final String value) throws InvalidConfigValueException {
        // Requires a config_type row named by the key's type; with none, get(0) throws on the
        // empty list.
        String schema = store.query("SELECT schema FROM config_type WHERE name = ?", rs -> rs.getString(1),
                key.getType()).get(0);
        JsonNode node;
        try {
            // A null value is parsed as empty text instead of being handed to Jackson as null.
            node = JSON.readValue(value == null ? "" : value, JsonNode.class);
        } catch (JsonProcessingException e) {
            // getOriginalMessage gives Jackson's message without its location details.
            throw new InvalidConfigValueException("Not valid JSON: " + e.getOriginalMessage());
        }
        // The schema is compiled on every call. For example, with type count's schema {"minimum":
        // 1}, the value 0 yields a violation while 3 passes.
        Set<ValidationMessage> errors = SCHEMAS.getSchema(schema).validate(node);
        if (!errors.isEmpty()) {
            // The set's toString joins every violation message into one text.
            throw new InvalidConfigValueException(errors.toString());
        }
    }

    @Override
    public List<ConfigEntryLog> getConfigValueChangeLog(final String key, final Integer limit, final Integer offset) {
        // Newest first by log id. In PostgreSQL a null LIMIT or OFFSET applies no limit or skip.
        // Columns without a setter, such as key, are left out of the bean.
        return store.query("SELECT * FROM config_entry_log WHERE key = ? ORDER BY id DESC LIMIT ? OFFSET ?",
                ConfigStore.bean(ConfigEntryLog.class), key, limit, offset);
    }

    @Override
    public List<ConfigUserRights> getUserRights() {
        return store.query("SELECT * FROM user_rights ORDER BY id", ConfigStore.bean(ConfigUserRights.class));
    }

    @Override
    public void createOrUpdateUserRights(final ConfigUserRights userRights) throws ConfigException {
        checked(() -> {
            // The database assigns the id of a new rule, so callers read it back through
            // getUserRights.
            if (userRights.getId() == null) {
                store.update("INSERT INTO user_rights (project, username) VALUES (?, ?)", userRights.getProject(),
                        userRights.getUsername());
            } else if (store.update("UPDATE user_rights SET username = ? WHERE id = ? AND project = ?",
                    userRights.getUsername(), userRights.getId(), userRights.getProject()) == 0) {
                throw new ConfigException("No rule " + userRights.getId() + " of " + userRights.getProject());
            }
            return null;
        });
    }

    @Override
    public void deleteUserRights(final int userRightsId) {
        // Runs outside checked; an unknown id deletes nothing without an error.
        store.update("DELETE FROM user_rights WHERE id = ?", userRightsId);
    }

    /**
     * Like a supplier, but allowed to throw ConfigException, so the lambdas can throw the domain
     * exceptions through checked.
     */
    private interface Work<T> {
        T run() throws ConfigException;
    }

    /** Runs work on the store, whose failure becomes a ConfigException. */
    private static <T> T checked(final Work<T> work) throws ConfigException {
        try {
            return work.run();
        } catch (IllegalStateException e) {
            // Only the IllegalStateException that ConfigStore throws is converted here; its cause,
            // the SQLException, becomes the new cause with the same message.
            throw new ConfigException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Each lookup reloads the key from the database, so its entries include writes made earlier in
     * the same call.
     */
    private ConfigKey key(final String name) throws NoMatchingConfigException {
        return store.keys("name = ?", name).stream().findFirst()
                .orElseThrow(() -> new NoMatchingConfigException("No config key " + name));
    }

    /**
     * Compares ids with equals, so a null id finds nothing and throws.
     */
    private static ConfigEntry entry(final ConfigKey key, final Integer id) throws NoMatchingConfigException {
        return key.getEntries().stream().filter(entry -> entry.getId().equals(id)).findFirst()
                .orElseThrow(() -> new NoMatchingConfigException("No entry " + id + " of " + key.getName()));
    }

    /**
     * Appends the log row after the change is written and returns the key reloaded, which is what
     * add, update and delete hand back.
     */
    private ConfigKey log(final String key, final Integer id, final String oldValue, final String newValue,
            final String username, final String comment) throws NoMatchingConfigException {
        store.update("INSERT INTO config_entry_log (key, entryId, oldValue, newValue, username, comment)"
                + " VALUES (?, ?, ?, ?, ?, ?)", key, id, oldValue, newValue, username, comment);
        return key(key);
    }
}
