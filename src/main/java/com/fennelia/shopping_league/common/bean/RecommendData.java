/*
 * Wraps a list of CommodityData under data, the same shape as CommodityListData.
 */
package com.fennelia.shopping_league.common.bean;

import java.util.List;

public class RecommendData {
    private List<CommodityData> data;

    public List<CommodityData> getData() {
        return data;
    }
}
