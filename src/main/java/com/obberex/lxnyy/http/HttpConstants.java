/*
 * Holds the server addresses and page size used by the HTTP helpers. Most service hosts are built
 * from BASE_HOST and differ only by port, so changing BASE_HOST moves them all.
 */
package com.obberex.lxnyy.http;

public interface HttpConstants {
    String SPYB_HOST = "http://trace.farm-app.example";
    String BASE_HOST = "http://203.0.113.10";
    String HOST = BASE_HOST + ":8001";
    String USER_HOST = BASE_HOST + ":8000";
    String SUBSIDY_HOST = BASE_HOST + ":8002";
    String LABOUR_HOST = BASE_HOST + ":8007";
    String MACHINE_HOST = BASE_HOST + ":8007";
    String IMG_URL = "http://image.farm-app.example/";
    /**
     * Unlike the other port-based hosts, this one ends with a slash, so a path that starts with
     * '/' gives a double slash.
     */
    String PAY_HOST = BASE_HOST + ":8007/";
    String NAME_LIBRARY_HOST = BASE_HOST + ":8008";
    String H5_HOST = BASE_HOST + ":9822";
    String H5_SHOP_HOST = BASE_HOST + ":9824";
    String USER_AGREEMENT = H5_HOST + "/#/agreement/user";
    String PRIVACY = H5_HOST + "/#/agreement/privacy";
    String H5_PRODUCT_DETAIL_URL = H5_SHOP_HOST + "/pagesA/product/product?id=";
    String UPLOAD_URL = "http://upload.farm-app.example";
    int PAGE_SIZE = 10;
}
