// Stand-in for the maker's de.fenrorel.utils library: Locale to XML text and back.
package de.fenrorel.utils;

import java.util.Locale;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LocaleXmlAdapter extends XmlAdapter<String, Locale> {

    @Override
    public Locale unmarshal(final String text) {
        return Locale.forLanguageTag(text.replace('_', '-'));
    }

    @Override
    public String marshal(final Locale locale) {
        return locale.toString();
    }
}
