/*
 * Models a second-level category as a name plus third, a list of ThirdClassify entries that each
 * hold an int gId, a name and an image, with setters on every field at both levels.
 */
package com.fennelia.shopping_league.common.bean;

import java.io.Serializable;
import java.util.List;

public class ClassifySecondData implements Serializable {
    private String name;
    private List<ThirdClassify> third;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ThirdClassify> getThird() {
        return third;
    }

    public void setThird(List<ThirdClassify> third) {
        this.third = third;
    }

    /**
     * Must stay Serializable, because serializing a ClassifySecondData also writes each element of
     * its third list, and a non-Serializable element would throw NotSerializableException.
     */
    public static class ThirdClassify implements Serializable {
        private int gId;
        private String name;
        private String image;

        public int getgId() {
            return gId;
        }

        public void setgId(int gId) {
            this.gId = gId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
