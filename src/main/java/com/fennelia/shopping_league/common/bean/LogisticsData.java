/*
 * One tracking entry, of which ApiService.getLogistics returns a list inside a BaseArrayEntity;
 * both values are kept as Strings.
 */
package com.fennelia.shopping_league.common.bean;

public class LogisticsData {
    /**
     * The capitalised field names are the JSON keys Gson matches, so renaming them stops the
     * values from being read.
     */
    private String AcceptStation;
    private String AcceptTime;

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        AcceptStation = acceptStation;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }
}
