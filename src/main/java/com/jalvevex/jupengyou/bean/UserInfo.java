/*
 * Models the personal-info reply: nickname, money, bonus points, avatar and freight, each read
 * through a getter.
 */
package com.jalvevex.jupengyou.bean;

/**
 * Reply of user/personInfo (224).
 */
public class UserInfo {
    private String code;
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String nickname;
        /**
         * money is a String while bonus_points is an int, so money must be parsed before any
         * arithmetic.
         */
        private String money;
        private int bonus_points;
        private String avatar;
        /**
         * A String, the same type as User.mFreight.
         */
        private String freight;

        public String getNickname() {
            return nickname;
        }

        public String getMoney() {
            return money;
        }

        public int getBonus_points() {
            return bonus_points;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getFreight() {
            return freight;
        }
    }
}
