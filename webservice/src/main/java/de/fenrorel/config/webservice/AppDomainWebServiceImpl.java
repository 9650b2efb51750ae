/*
 * Lists application domains and shops straight from their tables, ordered by id. Each row is
 * mapped to a bean by its column names through the shared ConfigStore.
 */
package de.fenrorel.config.webservice;

import de.fenrorel.domain.AppDomain;
import de.fenrorel.domain.Shop;

import java.util.List;

public class AppDomainWebServiceImpl implements AppDomainWebService {

    private final ConfigStore store;

    AppDomainWebServiceImpl(final ConfigStore store) {
        this.store = store;
    }

    @Override
    public List<AppDomain> getAppDomains() {
        return store.query("SELECT * FROM app_domain ORDER BY id", ConfigStore.bean(AppDomain.class));
    }

    @Override
    public List<Shop> getShops() {
        return store.query("SELECT * FROM shop ORDER BY id", ConfigStore.bean(Shop.class));
    }
}
