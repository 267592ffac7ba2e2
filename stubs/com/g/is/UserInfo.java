/*
 * Stand-in for the report engine's user (outside code, not served): read from the JSON the app
 * keeps ({"isTravel":..,"userId":..,"gender":..,"createTime":..}); null for no or broken JSON.
 */
package com.g.is;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class UserInfo {

    private boolean isTravel;
    private String userId;
    private String gender;
    private String createTime;

    public static UserInfo fromJson(String json) {
        try {
            return new Gson().fromJson(json, UserInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public boolean getIsTravel() {
        return isTravel;
    }

    public String getUserId() {
        return userId;
    }

    public String getGender() {
        return gender;
    }

    public String getCreateTime() {
        return createTime;
    }
}
