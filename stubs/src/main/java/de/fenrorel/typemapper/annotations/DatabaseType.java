// Stand-in for the maker's de.fenrorel.typemapper library: marks a class mapped to a database type.
package de.fenrorel.typemapper.annotations;

public @interface DatabaseType {
}
