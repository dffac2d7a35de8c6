package com.jalvevex.jupengyou.bean;

/**
 * An address list reply; the new products screen only declares a list of its entries.
 */
public class AddressBean {

    public static class DataEntity {

        public static class DatasEntity {
        }
    }
}
