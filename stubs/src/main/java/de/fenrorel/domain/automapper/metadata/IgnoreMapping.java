// Stand-in for the maker's de.fenrorel.domain library: marks a field left out of automapping.
package de.fenrorel.domain.automapper.metadata;

public @interface IgnoreMapping {
}
