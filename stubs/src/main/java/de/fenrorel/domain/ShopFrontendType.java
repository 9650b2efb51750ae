// Stand-in for the maker's de.fenrorel.domain library: a few frontend types.
package de.fenrorel.domain;

public enum ShopFrontendType {
    DESKTOP, MOBILE, APP
}
