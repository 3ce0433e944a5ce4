/*
 * Holds a user's profile, with token, nickname, image, name, email, sex, phone, birthday,
 * promotion_code and store_id as strings and merchant as an int.
 */
package com.fennelia.shopping_league.common.bean;

public class UserInfoData {
    private String token;
    private String nickname;
    private String image;
    private String name;
    private String email;
    private String sex;
    private String phone;
    /**
     * birthday is a raw string; nothing here checks its format.
     */
    private String birthday;
    private String promotion_code;
    /**
     * store_id is a String while StoreData.mem_id is an int, so comparing the two needs a
     * conversion.
     */
    private String store_id;
    /**
     * merchant is a primitive int, so it reads 0 when nothing fills it.
     */
    private int merchant;

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPromotion_code() {
        return promotion_code;
    }

    public String getStore_id() {
        return store_id;
    }

    public int getMerchant() {
        return merchant;
    }
}
