/*
 * One top-level category: an int gId and a name that has a setter.
 */
package com.fennelia.shopping_league.common.bean;

public class ClassifyFirstData {
    private int gId;
    private String name;

    public int getgId() {
        return gId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
