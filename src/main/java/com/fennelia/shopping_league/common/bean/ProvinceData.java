/*
 * Models a three-level region list: a province with a name, an int gid and its cities, each
 * CityBean holding a name and its areas as plain strings with no ids; setters on every field let
 * the tree be built in code.
 */
package com.fennelia.shopping_league.common.bean;

import java.util.List;

public class ProvinceData {
    private String name;
    private int gid;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
