/*
 * Carries the real-name certification reply: a code, plus data with a status and a reason, both
 * read only through getters.
 */
package com.jalvevex.jupengyou.bean;

/**
 * Reply of realnameAuth/result (274).
 */
public class CertificationStatusBean {
    private String code;
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String status;
        private String reason;

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }
    }
}
