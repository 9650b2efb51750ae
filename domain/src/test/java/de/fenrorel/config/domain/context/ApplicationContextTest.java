/*
 * Checks ApplicationContext.matches using only shop id and locale, with contexts built by a small
 * factory.
 */
package de.fenrorel.config.domain.context;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

public class ApplicationContextTest {

    private static ApplicationContext context(final Integer shopId, final Locale locale) {
        ApplicationContext context = new ApplicationContext();
        context.setShopId(shopId);
        context.setLocale(locale);
        return context;
    }

    @Test
    public void matchesTakesNullsAsWildcardsAndLocaleAsPrefix() {
        ApplicationContext instance = context(1, Locale.GERMANY);
        assertTrue(context(null, null).matches(instance));
        // German matches the German-in-Germany instance, so the locale compares as a prefix.
        assertTrue(context(1, Locale.GERMAN).matches(instance));
        assertFalse(context(2, null).matches(instance));
        // The relation is one-way: the specific context doesn't match the broader one.
        assertFalse(instance.matches(context(1, Locale.GERMAN)));
        assertFalse(instance.matches(context(null, null)));
        // Passing true makes this same pair match where the call before failed.
        assertTrue(instance.matches(context(null, null), true));
    }
}
