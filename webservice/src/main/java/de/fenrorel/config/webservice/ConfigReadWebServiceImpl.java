/*
 * Serves one client instance. It loads the project's keys with all their entries, drops entries
 * whose context doesn't match the instance under the true flag, and then drops keys left with no
 * entries.
 */
package de.fenrorel.config.webservice;

import de.fenrorel.config.domain.ConfigKey;
import de.fenrorel.config.domain.context.AppInstanceContext;

import java.util.Collection;
import java.util.List;

public class ConfigReadWebServiceImpl implements ConfigReadWebService {

    private final ConfigStore store;

    ConfigReadWebServiceImpl(final ConfigStore store) {
        this.store = store;
    }

    @Override
    public Collection<ConfigKey> getActiveConfigEntriesForProject(final String projectName,
            final AppInstanceContext appInstanceContext) {
        List<ConfigKey> keys = store.keys("project = ?", projectName);
        for (ConfigKey key : keys) {
            // Filters in place; each list is a fresh copy made by ConfigStore.keys.
            key.getEntries().removeIf(entry -> !entry.getContext().matches(appInstanceContext, true));
        }
        keys.removeIf(key -> key.getEntries().isEmpty());
        return keys;
    }
}
