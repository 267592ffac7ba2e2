package com.lannevel.adx.sdk.entity;

import com.google.gson.Gson;

/** The signed-in user as the app hands it over (JSON). */
public class UserInfo {

    private String userId;

    /** @return the user, or null when the text is empty or no JSON object */
    public static UserInfo fromJson(String json) {
        try {
            return new Gson().fromJson(json, UserInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + "}";
    }
}
