/*
 * Holds one address in separate parts: the person's name and phone, the province, city and county
 * names, a detail line, and gId kept as a String.
 */
package com.fennelia.shopping_league.common.bean;

import java.io.Serializable;

/**
 * Serializable, so an instance can go whole into an Intent or Bundle; any field added later must
 * be Serializable as well, or writing the object fails.
 */
public class AddressData implements Serializable {
    private String gId;
    private String name;
    private String phone;
    private String detail;
    private String provinceName;
    private String cityName;
    private String countyName;

    public String getgId() {
        return gId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDetail() {
        return detail;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }
}
