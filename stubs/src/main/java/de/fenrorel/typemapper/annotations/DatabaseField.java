// Stand-in for the maker's de.fenrorel.typemapper library: marks a field stored in a column.
package de.fenrorel.typemapper.annotations;

public @interface DatabaseField {
    Class<?> transformer() default Object.class;
}
