/*
 * Thin JDBC layer shared by the services. query and update each open a new connection from the
 * URL, bind parameters in order and run one statement. bean maps rows to objects through setters.
 * keys assembles ConfigKey objects with their entries from two queries that share one condition
 * and its parameters.
 */
package de.fenrorel.config.webservice;

import de.fenrorel.config.domain.ConfigEntry;
import de.fenrorel.config.domain.ConfigKey;
import de.fenrorel.config.domain.context.ApplicationContext;
import de.fenrorel.domain.ShopFrontendType;
import de.fenrorel.domain.globalization.ISOCountryCode;
import de.fenrorel.domain.persistence.transformer.LocaleTransformer;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** Plain JDBC with values as parameters; a SQLException is thrown as an IllegalStateException. */
class ConfigStore {

    /**
     * Maps only the current row; query advances the cursor.
     */
    interface Row<T> {
        T map(ResultSet rs) throws SQLException;
    }

    /**
     * Shared with the admin service, so locales are written in the same form that keys reads back.
     */
    static final LocaleTransformer LOCALES = new LocaleTransformer();

    private final String url;

    ConfigStore(final String url) {
        this.url = url;
    }

    <T> List<T> query(final String sql, final Row<T> row, final Object... params) {
        // A new connection per call; the result set closes before the connection.
        try (Connection connection = DriverManager.getConnection(url);
                ResultSet rs = prepare(connection, sql, params).executeQuery()) {
            List<T> result = new ArrayList<>();
            while (rs.next()) {
                // row.map may throw SQLException, including the one bean wraps reflection errors
                // in; it leaves here as IllegalStateException.
                result.add(row.map(rs));
            }
            return result;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    int update(final String sql, final Object... params) {
        try (Connection connection = DriverManager.getConnection(url)) {
            // Returns the affected row count, which callers use for optimistic checks. JDBC
            // connections start in auto-commit mode, so each call commits on its own.
            return prepare(connection, sql, params).executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static PreparedStatement prepare(final Connection connection, final String sql, final Object... params)
            throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            // JDBC parameter indexes start at 1. Enums are bound by name, for example
            // ShopFrontendType.MOBILE as the text MOBILE, which constant turns back into the enum.
            statement.setObject(i + 1, params[i] instanceof Enum ? ((Enum<?>) params[i]).name() : params[i]);
        }
        return statement;
    }

    /** Maps a row to a new bean, each column through the setter of its name in any case. */
    static <T> Row<T> bean(final Class<T> type) {
        // Uses reflection on every row: each public method is compared with each column label
        // ignoring case, so a column shopid reaches setShopId.
        return rs -> {
            try {
                // The type needs a public no-argument constructor.
                T bean = type.getConstructor().newInstance();
                for (Method method : type.getMethods()) {
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        if (method.getName().equalsIgnoreCase("set" + rs.getMetaData().getColumnLabel(i))) {
                            // The column's JDBC object must fit the setter's parameter type; a
                            // column with no matching setter is ignored.
                            method.invoke(bean, rs.getObject(i));
                        }
                    }
                }
                return bean;
            } catch (ReflectiveOperationException e) {
                throw new SQLException(e);
            }
        };
    }

    /** The keys meeting the condition, by name, each with all its entries by id. */
    List<ConfigKey> keys(final String condition, final Object... params) {
        // condition goes into the SQL text while values stay parameters. It names config_key
        // columns and is used in both queries, so params bind the same way in each.
        List<ConfigKey> keys = query("SELECT * FROM config_key WHERE " + condition + " ORDER BY name",
                bean(ConfigKey.class), params);
        // The join limits entries to keys meeting the condition, and e.* keeps only entry columns
        // for the bean.
        List<ConfigEntry> entries = query("SELECT e.* FROM config_entry e JOIN config_key ON key = name WHERE "
                + condition + " ORDER BY id", rs -> {
            // Context columns are read by name. The integers go through getObject so SQL NULL
            // stays null rather than 0, and enums and locale are rebuilt from their text.
            ApplicationContext context = new ApplicationContext();
            context.setShopId((Integer) rs.getObject("shopId"));
            context.setAppDomainId((Integer) rs.getObject("appDomainId"));
            context.setCountryCode(constant(ISOCountryCode.class, rs.getString("countryCode")));
            context.setLocale(LOCALES.fromDatabase(rs.getString("locale")));
            context.setShopFrontendType(constant(ShopFrontendType.class, rs.getString("shopFrontendType")));
            // The same row also fills the entry's own fields through bean.
            ConfigEntry entry = bean(ConfigEntry.class).map(rs);
            entry.setContext(context);
            return entry;
        }, params);
        for (ConfigKey key : keys) {
            // Each key gets its own copy of all entries, then keeps those whose key column equals
            // its name, still in id order.
            key.setEntries(new ArrayList<>(entries));
            key.getEntries().removeIf(entry -> !entry.getKey().equals(key.getName()));
        }
        return keys;
    }

    private static <E extends Enum<E>> E constant(final Class<E> type, final String name) {
        // Null stays null; text naming no constant makes Enum.valueOf throw
        // IllegalArgumentException.
        return name == null ? null : Enum.valueOf(type, name);
    }
}
