// Stand-in for the maker's de.fenrorel.domain library: ISO 3166 alpha-2 codes, a short list.
package de.fenrorel.domain.globalization;

public enum ISOCountryCode {
    AT, CH, DE, FR, GB, NL, US
}
