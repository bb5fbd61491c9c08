/*
 * Bundles the settings for a listing query: cities, province, page and page size, a sort, an
 * own_house flag and a filter. It has only getters and setters and validates nothing.
 */
package com.jalvedor.app.Sushi.Models;

public class EstateCondition {

    /**
     * city and filter start null and own_house starts false, while page and size default to 0 and
     * sort to null. A new instance therefore carries no cities, no filter and a zero page and size
     * until set.
     */
    private String[] city = null ;
    private int page ;
    private String province ;
    private int size ;
    private EstateSort sort ;

    private boolean  own_house  = false ;
    private EstateFilter filter = null ;

    public String[] getCity() {
        return city;
    }

    public EstateFilter getFilter() {
        return filter;
    }

    public int getPage() {
        return page;
    }

    public String getProvince() {
        return province;
    }

    public int getSize() {
        return size;
    }

    public EstateSort getSort() {
        return sort;
    }

    public boolean isOwn_house() {
        return own_house;
    }

    public void setCity(String[] city) {
        this.city = city;
    }

    public void setFilter(EstateFilter filter) {
        this.filter = filter;
    }

    public void setOwn_house(boolean own_house) {
        this.own_house = own_house;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort(EstateSort sort) {
        this.sort = sort;
    }
}
