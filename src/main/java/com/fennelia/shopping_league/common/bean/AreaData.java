/*
 * One node of an area tree with an int id, a name, and son, a list of the same type, so levels can
 * nest to any depth.
 */
package com.fennelia.shopping_league.common.bean;

import java.util.List;

public class AreaData {
    private int id;
    private String name;
    private List<AreaData> son;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AreaData> getSon() {
        return son;
    }
}
