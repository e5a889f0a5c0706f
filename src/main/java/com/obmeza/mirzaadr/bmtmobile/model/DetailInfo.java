package com.obmeza.mirzaadr.bmtmobile.model;

/**
 * A child row of the expandable list.
 */
public class DetailInfo {
    private String name;

    public DetailInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
