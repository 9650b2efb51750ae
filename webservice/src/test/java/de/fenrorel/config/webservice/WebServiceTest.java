/*
 * Integration tests that start the real server on a free port against the database in
 * CONFIG_DB_URL. They reset its tables with one fixture and call each endpoint through CXF SOAP
 * client proxies. The fixture is loaded once for the class and the admin client is shared, so each
 * test sees rows the others left. Several assertions take the first row of a list.
 */
package de.fenrorel.config.webservice;

import static java.util.stream.Collectors.joining;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import de.fenrorel.config.domain.ConfigEntry;
import de.fenrorel.config.domain.ConfigKey;
import de.fenrorel.config.domain.ConfigUserRights;
import de.fenrorel.config.domain.context.AppInstanceContext;
import de.fenrorel.config.domain.context.ApplicationContext;
import de.fenrorel.config.domain.exception.ConfigException;
import de.fenrorel.config.domain.exception.ConfigUpdateException;
import de.fenrorel.config.domain.exception.InvalidConfigValueException;
import de.fenrorel.config.domain.exception.NoMatchingConfigException;

import java.net.ServerSocket;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.BeforeClass;
import org.junit.Test;

public class WebServiceTest {

    private static String address;

    private static ConfigAdminWebService admin;

    /** Starts the service as main does, on a free port. */
    @BeforeClass
    public static void start() throws Exception {
        // Port 0 gets a free port from the system; the socket closes so the server can take it.
        try (ServerSocket socket = new ServerSocket(0)) {
            address = "http://localhost:" + socket.getLocalPort() + "/config";
        }
        // start runs schema.sql before the fixture below truncates and refills the tables.
        ConfigServer.start(System.getenv("CONFIG_DB_URL"), address);
        // Fixture: projects shop and web, and key size of project shop with type count, whose
        // schema requires a minimum of 1.
        sql("TRUNCATE project, config_type, config_key, config_entry, config_entry_log, user_rights, app_domain, shop;"
                + "INSERT INTO project VALUES ('shop'), ('web'); INSERT INTO config_type VALUES ('count',"
                + "'{\"minimum\": 1}'); INSERT INTO config_key VALUES ('size', 'shop', 'count')");
        admin = client(ConfigAdminWebService.class, "/admin");
    }

    private static void sql(final String sql) {
        // A fresh store straight on the database, bypassing the services.
        new ConfigStore(System.getenv("CONFIG_DB_URL")).update(sql);
    }

    private static <T> T client(final Class<T> type, final String path) {
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setAddress(address + path);
        return factory.create(type);
    }

    private static String values(final Collection<ConfigKey> keys) {
        // Joins the entry values of all keys in order with spaces; for example, keys x with 2 and
        // y with 3 give "2 3".
        return keys.stream().flatMap(key -> key.getEntries().stream()).map(ConfigEntry::getValue).collect(joining(" "));
    }

    @Test
    public void appDomainsAndShopsComeOrderedById() throws Exception {
        // Rows go in out of id order, so the first result shows the ORDER BY id.
        sql("INSERT INTO app_domain VALUES (2, 'b'), (1, 'a'); INSERT INTO shop VALUES (5, 'y'), (3, 'x')");
        AppDomainWebService service = client(AppDomainWebService.class, "/appdomain");
        assertEquals("a", service.getAppDomains().get(0).getName());
        assertEquals("x", service.getShops().get(0).getName());
    }

    @Test
    public void readServiceReturnsTheEntriesMatchingTheInstance() throws Exception {
        // Entry x/1 is for shop 1 in German; x/2 and y/3 are for shop 2 with no locale.
        sql("INSERT INTO config_key VALUES ('x', 'web', 'count'), ('y', 'web', 'count'); INSERT INTO config_entry"
                + "(key, value, shopId, locale) VALUES ('x', '1', 1, 'de'), ('x', '2', 2, NULL), ('y', '3', 2, NULL)");
        ConfigReadWebService service = client(ConfigReadWebService.class, "/read");
        AppInstanceContext instance = new AppInstanceContext();
        instance.setShopId(1);
        instance.setLocale(Locale.GERMANY);
        // Shop 1 in Germany: x/1 matches because the shop is equal and de is a prefix of de_DE,
        // while the shop-2 entries fail on the shop. The result is "1".
        assertEquals("1", values(service.getActiveConfigEntriesForProject("web", instance)));
        instance.setShopId(null);
        instance.setLocale(Locale.ENGLISH);
        // No shop, English: x/1 fails on the locale, and this assertion shows the shop-2 entries
        // match an instance without a shop id under the true flag. The result is "2 3".
        assertEquals("2 3", values(service.getActiveConfigEntriesForProject("web", instance)));
        // Empty arrives as null.
        assertNull(service.getActiveConfigEntriesForProject("other", instance));
    }

    @Test
    public void entriesAreAddedUpdatedDeletedAndLogged() throws Exception {
        ConfigEntry entry = new ConfigEntry();
        entry.setKey("size");
        entry.setValue("5");
        entry.setContext(new ApplicationContext());
        // The new entry's id comes from the returned key, whose only entry it is.
        int id = admin.addEntry(entry, "ann", "new").getEntries().get(0).getId();
        // The same context again is rejected.
        assertThrows(ConfigUpdateException.class, () -> admin.addEntry(entry, "ann", ""));
        // Updates 5 to 6; the retry from 5 after this then fails because the row holds 6.
        assertEquals("6", values(List.of(admin.updateEntry("size", id, "5", "6", false, "ann", "more"))));
        assertThrows(ConfigUpdateException.class, () -> admin.updateEntry("size", id, "5", "7", false, "ann", ""));
        // The key remains after its only entry is deleted.
        assertNull(admin.deleteEntry("size", id, "ann", "gone").getEntries());
        // The log is newest first: deletion 6→null, update 5→6, addition null→5. Limit 2 with
        // offset 1 skips the deletion and gives "56 null5".
        assertEquals("56 null5", admin.getConfigValueChangeLog("size", 2, 1).stream()
                .map(change -> change.getOldValue() + change.getNewValue()).collect(joining(" ")));
        // A null limit and offset return all three rows.
        assertEquals(3, admin.getConfigValueChangeLog("size", null, null).size());
    }

    @Test
    public void typesCommentsAndValidation() throws Exception {
        // count is the only type in the fixture.
        assertEquals("count", admin.getAllTypes().iterator().next().getName());
        admin.updateConfigKeyComment("size", "Per page");
        // size comes first by name among all keys, ahead of x and y if the read test ran before.
        assertEquals("Per page", admin.getAllEntries().iterator().next().getComment());
        admin.validateValue("size", "3");
        assertThrows(NoMatchingConfigException.class, () -> admin.validateValue("none", "3"));
        // Broken JSON fails in parsing, while 0 below the minimum fails the schema; both throw the
        // same exception type.
        assertThrows(InvalidConfigValueException.class, () -> admin.validateValue("size", "{"));
        assertThrows(InvalidConfigValueException.class, () -> admin.validateValue("size", "0"));
    }

    @Test
    public void userRightsAreAddedChangedAndDeleted() throws Exception {
        ConfigUserRights rights = new ConfigUserRights();
        rights.setProject("shop");
        // With a null id this inserts a rule that has no username.
        admin.createOrUpdateUserRights(rights);
        // Reads back the generated id, assuming this is the only rule.
        rights.setId(admin.getUserRights().get(0).getId());
        rights.setUsername("bob");
        admin.createOrUpdateUserRights(rights);
        assertEquals("bob", admin.getUserRights().get(0).getUsername());
        rights.setProject("web");
        // Changing the project makes the id-and-project update miss, so it throws.
        assertThrows(ConfigException.class, () -> admin.createOrUpdateUserRights(rights));
        admin.deleteUserRights(rights.getId());
        // No rules are left, and the empty list arrives as null.
        assertNull(admin.getUserRights());
    }
}
