package com.welratec.yrhy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 筛选条件: one element of the screening reply's "categorys", "citys" or "sorts" list. name is the
 * value the merchant list request sends back as category, cityName or sort.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
