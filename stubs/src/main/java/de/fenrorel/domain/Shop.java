// Stand-in for the maker's de.fenrorel.domain library: a bean with id and name.
package de.fenrorel.domain;

public class Shop {

    private Integer id;

    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
