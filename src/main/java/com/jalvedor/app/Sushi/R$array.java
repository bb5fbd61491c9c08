/*
 * Lists int IDs of the app's array resources. Code passes one to Resources.getStringArray,
 * getIntArray or obtainTypedArray to read that whole array at once.
 */
package com.jalvedor.app.Sushi;

/** Application level R class for arrays. */
public final class R$array {
    /**
     * Each field is a static final int with a constant initializer, so Java copies its value into
     * every class that reads it. A changed ID therefore reaches a caller only after that caller is
     * recompiled. The same holds for every constant in these classes.
     */
    public static final int ARRAY_HOT_SEARCH=0x7f030000;
    public static final int ARRAY_MADORI=0x7f030001;
    public static final int ARRAY_MADORI_GROUP=0x7f030002;
    public static final int AreaList=0x7f030003;
    public static final int CityList=0x7f030004;
    public static final int areas=0x7f030005;
    public static final int away_from_station_walk=0x7f030006;
    public static final int calc_return_rate=0x7f030007;
    public static final int estateDetailTopHeader=0x7f030008;
    public static final int estateDetailTopHeaderNew=0x7f030009;
    public static final int filter_price_list=0x7f03000b;
    public static final int filter_price_list_jp=0x7f03000c;
    public static final int filter_rent_price_list=0x7f03000d;
    public static final int loan_partion=0x7f03000e;
    public static final int loan_time=0x7f03000f;
    public static final int mapHeader=0x7f030010;
    public static final int metroRentHouseTopHeader=0x7f030011;
    public static final int newHouseTopHeader=0x7f030012;
    public static final int return_rate=0x7f030013;
    public static final int similarTypes=0x7f030014;
    public static final int tabStrs=0x7f030015;

    private R$array() {}
}
