package de.fenrorel.config.domain.context;

import de.fenrorel.domain.ShopFrontendType;
import de.fenrorel.domain.automapper.metadata.IgnoreMapping;
import de.fenrorel.domain.globalization.ISOCountryCode;
import de.fenrorel.domain.persistence.transformer.LocaleTransformer;
import de.fenrorel.typemapper.annotations.DatabaseField;
import de.fenrorel.typemapper.annotations.DatabaseType;
import de.fenrorel.utils.LocaleXmlAdapter;

import java.io.Serializable;
import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Mapped both as a database type and as an XML root. The five fields below are covered by equals,
 * hashCode, toString, the copy constructor and matches, so a new field has to be added to each of
 * them.
 */
@DatabaseType
@XmlRootElement
public class ApplicationContext implements Serializable {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -3453954526298895032L;

    /**
     * Default constructor.
     */
    public ApplicationContext() { }

    /**
     * Copy constructor.
     * @param from the ApplicationContext to copy.
     */
    public ApplicationContext(final ApplicationContext from) {
        // A null from throws NullPointerException. Field values are copied as references through
        // the setters.
        setAppDomainId(from.getAppDomainId());
        setCountryCode(from.getCountryCode());
        setLocale(from.getLocale());
        setShopFrontendType(from.getShopFrontendType());
        setShopId(from.getShopId());
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold, and a null field adds 0. The field order changes the
        // result, and the fields must stay the same set that equals compares.
        final int prime = 31;
        int result = 1;
        result = prime * result + (appDomainId == null ? 0 : appDomainId.hashCode());
        result = prime * result + (countryCode == null ? 0 : countryCode.hashCode());
        result = prime * result + (locale == null ? 0 : locale.hashCode());
        result = prime * result + (shopFrontendType == null ? 0 : shopFrontendType.hashCode());
        result = prime * result + (shopId == null ? 0 : shopId.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ApplicationContext other = (ApplicationContext) obj;
        if (appDomainId == null) {
            if (other.appDomainId != null) {
                return false;
            }
        } else if (!appDomainId.equals(other.appDomainId)) {
            return false;
        }
        // Country code and frontend type are compared by reference, not with equals.
        if (countryCode != other.countryCode) {
            return false;
        }
        if (locale == null) {
            if (other.locale != null) {
                return false;
            }
        } else if (!locale.equals(other.locale)) {
            return false;
        }
        if (shopFrontendType != other.shopFrontendType) {
            return false;
        }
        if (shopId == null) {
            if (other.shopId != null) {
                return false;
            }
        } else if (!shopId.equals(other.shopId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ApplicationContext [shopId=" + shopId + ", appDomainId=" + appDomainId + ", countryCode=" + countryCode
                + ", locale=" + locale + ", shopFrontendType=" + shopFrontendType + "]";
    }

    /**
     * check if the Shop ID, AppDomain ID, Country Code, Shop Frontend Type and Locale in the ApplicationContext match
     * those of this ApplicationContext.
     *
     * Any null fields in this ApplicationContext are used as a wild card and thus passed as a match.
     *
     * If the field to use as a wildcard is null, use <code>matches(contextToMatch, true)</code>
     *
     * @param contextToMatch the context to match.
     */
    public boolean matches(final ApplicationContext contextToMatch) {
        // Strict form: a non-null field here never matches a null field in contextToMatch.
        return matches(contextToMatch, false);

    }

    /**
     * check if the Shop ID, AppDomain ID, Country Code, Shop Frontend Type and Locale in the ApplicationContext match
     * those of this ApplicationContext.
     *
     * Any null fields in this ApplicationContext are used as a wild card and thus passed as a match.
     *
     * If the field to use as a wildcard is null, use <code>matches(contextToMatch, true)</code>
     *
     * @param contextToMatch the context to match.
     * @param nullAsWildcard Any null field in the contextToMatch is acceptable as a wildcard
     */
    public boolean matches(final ApplicationContext contextToMatch, final boolean nullAsWildcard) {
        // This object is the pattern, and each of its null fields matches anything. With
        // nullAsWildcard, a null field in contextToMatch also passes. The check is not symmetric,
        // unlike equals. If any field here is non-null, a null contextToMatch throws
        // NullPointerException; if all are null, the result is true without touching it. Locale is
        // a prefix match on toString(): a pattern of de matches de_DE and de_AT, but a pattern of
        // de_DE does not match de.
        return (shopId == null || (nullAsWildcard && contextToMatch.getShopId() == null)
                || shopId.equals(contextToMatch.getShopId()))
                && (appDomainId == null || (nullAsWildcard && contextToMatch.getAppDomainId() == null)
                        || appDomainId.equals(contextToMatch.getAppDomainId()))
                && (countryCode == null || (nullAsWildcard && contextToMatch.getCountryCode() == null)
                        || countryCode.equals(contextToMatch.getCountryCode()))
                && (shopFrontendType == null || (nullAsWildcard && contextToMatch.getShopFrontendType() == null)
                        || shopFrontendType.equals(contextToMatch.getShopFrontendType()))
                && (locale == null || (nullAsWildcard && contextToMatch.getLocale() == null)
                        || ((contextToMatch.getLocale() != null)
                                && contextToMatch.getLocale().toString().startsWith(locale.toString())));
    }

    @DatabaseField
    private Integer shopId;

    @DatabaseField
    private Integer appDomainId;

    @DatabaseField
    private ISOCountryCode countryCode;

    /**
     * Stored through LocaleTransformer and left out of automapping. For XML, the adapter on
     * getLocale handles it instead.
     */
    @DatabaseField(transformer = LocaleTransformer.class)
    @IgnoreMapping
    private Locale locale;

    @DatabaseField
    private ShopFrontendType shopFrontendType;

    /**
     * get the shopId.
     *
     * @return Integer
     */
    public Integer getShopId() {
        return shopId;
    }

    /**
     * get the appDomainId.
     *
     * @return Integer
     */
    public Integer getAppDomainId() {
        return appDomainId;
    }

    /**
     * get the countryCode.
     *
     * @return ISOCountryCode
     */
    public ISOCountryCode getCountryCode() {
        return countryCode;
    }

    /**
     * get the locale.
     *
     * @return Locale
     */
    @XmlJavaTypeAdapter(value = LocaleXmlAdapter.class, type = Locale.class)
    public Locale getLocale() {
        return locale;
    }

    /**
     * get the shopFrontendType.
     *
     * @return ShopFrontendType
     */
    public ShopFrontendType getShopFrontendType() {
        return shopFrontendType;
    }

    /**
     * set the shopId.
     *
     * @param shopId the shopId
     */
    public void setShopId(final Integer shopId) {
        this.shopId = shopId;
    }

    /**
     * set the appDomainId.
     *
     * @param appDomainId the appDomainId
     */
    public void setAppDomainId(final Integer appDomainId) {
        this.appDomainId = appDomainId;
    }

    /**
     * set the countryCode.
     *
     * @param countryCode the countryCode
     */
    public void setCountryCode(final ISOCountryCode countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * set the locale.
     *
     * @param locale the locale
     */
    public void setLocale(final Locale locale) {
        this.locale = locale;
    }

    /**
     * set the shopFrontendType.
     *
     * @param shopFrontendType the shopFrontendType
     */
    public void setShopFrontendType(final ShopFrontendType shopFrontendType) {
        this.shopFrontendType = shopFrontendType;
    }
}
