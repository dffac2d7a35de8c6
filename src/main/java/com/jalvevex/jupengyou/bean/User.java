/*
 * Holds the logged-in user's id, token, nickname, avatar and freight. Every value is set at
 * construction, and only the freight can change later, through setmFreight.
 */
package com.jalvevex.jupengyou.bean;

/**
 * The logged-in user as stored in preferences: id and token sign every request.
 */
public class User {
    private String mId;
    private String mToken;
    private String mNick;
    private String mImage;
    private String mFreight;

    public User(String mId, String mToken, String mNick, String mImage, String mFreight) {
        this.mId = mId;
        this.mToken = mToken;
        this.mNick = mNick;
        this.mImage = mImage;
        this.mFreight = mFreight;
    }

    public String getmId() {
        return mId;
    }

    public String getmToken() {
        return mToken;
    }

    public String getmNick() {
        return mNick;
    }

    public String getmImage() {
        return mImage;
    }

    public String getmFreight() {
        return mFreight;
    }

    /**
     * The only mutator. SharePreferenceUtils.updateFreight calls it and then saves the user again,
     * because changing this object alone leaves the stored copy as it was.
     */
    public void setmFreight(String mFreight) {
        this.mFreight = mFreight;
    }
}
