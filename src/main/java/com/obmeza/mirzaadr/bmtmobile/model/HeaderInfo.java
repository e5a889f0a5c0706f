package com.obmeza.mirzaadr.bmtmobile.model;

import java.util.ArrayList;

/**
 * A group of the expandable list: its heading and its child rows.
 */
public class HeaderInfo {
    private String name;
    private ArrayList<DetailInfo> productList = new ArrayList<>();

    public HeaderInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DetailInfo> getProductList() {
        return productList;
    }
}
