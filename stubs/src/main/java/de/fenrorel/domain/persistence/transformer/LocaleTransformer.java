// Stand-in for the maker's de.fenrorel.domain library: Locale to database text and back.
package de.fenrorel.domain.persistence.transformer;

import java.util.Locale;

public class LocaleTransformer {

    public String toDatabase(final Locale locale) {
        return locale == null ? null : locale.toString();
    }

    public Locale fromDatabase(final String text) {
        return text == null ? null : Locale.forLanguageTag(text.replace('_', '-'));
    }
}
