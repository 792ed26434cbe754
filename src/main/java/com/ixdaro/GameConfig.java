/*
 * Compile-time string constants identifying the game, its distribution channel, purchasable
 * products and a community page.
 */
package com.ixdaro;

public final class GameConfig {
    public final static String gameId = "100001";
    public final static String channelTitle = "谷歌";
    public final static String channelName = "googleplay";
    /**
     * Single-quoted map from a numeric key to 'productId|price', for example '6' to lohea_ea_1 at
     * 0.99.
     */
    public final static String priceTable = "{'6':'lohea_ea_1|0.99','40':'lohea_ea_2|5.99','68':'lohea_ea_3|9.99','128':'lohea_ea_4|19.99','328':'lohea_ea_5|49.99','648':'lohea_ea_6|99.99','30':'lohea_ea_7|4.99','60':'lohea_ea_8|8.99','123':'lohea_ea_9|18.99','198':'lohea_ea_10|29.99'}";
    public final static String communityUrl = "https://www.facebook.com/ExampleStudioPage/";
}
