/*
 * Serializable holder of freight values: four floats, one int and one String. Each is read and
 * written only through its getter and setter pair, with no checks or derived values.
 */
package com.fennelia.shopping_league.common.bean;

import java.io.Serializable;

public class FreightData implements Serializable {
    /**
     * Field names keep their underscores. With Gson's default naming, a JSON key must match the
     * field name exactly to fill it.
     */
    private float fixed_freight;
    private float activity_freight;
    private float reduce1;
    private float reduce2;
    private int reduce_type;
    private String pay_type;

    public float getFixed_freight() {
        return fixed_freight;
    }

    public void setFixed_freight(float fixed_freight) {
        this.fixed_freight = fixed_freight;
    }

    public float getActivity_freight() {
        return activity_freight;
    }

    public void setActivity_freight(float activity_freight) {
        this.activity_freight = activity_freight;
    }

    public float getReduce1() {
        return reduce1;
    }

    public void setReduce1(float reduce1) {
        this.reduce1 = reduce1;
    }

    public float getReduce2() {
        return reduce2;
    }

    public void setReduce2(float reduce2) {
        this.reduce2 = reduce2;
    }

    public int getReduce_type() {
        return reduce_type;
    }

    public void setReduce_type(int reduce_type) {
        this.reduce_type = reduce_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
