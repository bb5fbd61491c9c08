/*
 * Groups the banner placeholder slots of a response, one BannerPlaceHolderData per named screen
 * position. Gson reads each slot from the JSON key that matches its field name. There are no
 * @SerializedName annotations, so renaming a field changes which key it reads. The class only
 * stores and returns the slots and does no lookup or fallback between them.
 */
package com.jalvedor.app.Sushi.Models;

public class BannerAllPlaceHolderData {
    /**
     * Each slot stays null when its key is missing from the JSON, so a getter's result has to be
     * checked before its items are read.
     */
    private BannerPlaceHolderData index_middle;
    private BannerPlaceHolderData index_bottom;
    private BannerPlaceHolderData personal_top;
    private BannerPlaceHolderData new_estate_top;
    private BannerPlaceHolderData rent_estate_top;
    private BannerPlaceHolderData sale_estate_top;
    private BannerPlaceHolderData article_list_top;
    private BannerPlaceHolderData index_osaka;

    public BannerPlaceHolderData getIndex_middle() {
        return index_middle;
    }

    public BannerPlaceHolderData getIndex_bottom() {
        return index_bottom;
    }

    public BannerPlaceHolderData getPersonal_top() {
        return personal_top;
    }

    public BannerPlaceHolderData getNew_estate_top() {
        return new_estate_top;
    }

    public BannerPlaceHolderData getRent_estate_top() {
        return rent_estate_top;
    }

    public BannerPlaceHolderData getSale_estate_top() {
        return sale_estate_top;
    }

    public BannerPlaceHolderData getArticle_list_top() {
        return article_list_top;
    }

    public BannerPlaceHolderData getIndex_osaka() {
        return index_osaka;
    }

    /**
     * Each setter replaces the slot reference without copying it.
     */
    public void setIndex_middle(BannerPlaceHolderData index_middle) {
        this.index_middle = index_middle;
    }

    public void setIndex_bottom(BannerPlaceHolderData index_bottom) {
        this.index_bottom = index_bottom;
    }

    public void setPersonal_top(BannerPlaceHolderData personal_top) {
        this.personal_top = personal_top;
    }

    public void setNew_estate_top(BannerPlaceHolderData new_estate_top) {
        this.new_estate_top = new_estate_top;
    }

    public void setRent_estate_top(BannerPlaceHolderData rent_estate_top) {
        this.rent_estate_top = rent_estate_top;
    }

    public void setSale_estate_top(BannerPlaceHolderData sale_estate_top) {
        this.sale_estate_top = sale_estate_top;
    }

    public void setArticle_list_top(BannerPlaceHolderData article_list_top) {
        this.article_list_top = article_list_top;
    }

    public void setIndex_osaka(BannerPlaceHolderData index_osaka) {
        this.index_osaka = index_osaka;
    }

    /**
     * Builds a fixed-format string from the listed slots' own toString results, which in turn
     * print their items.
     */
    @Override
    public String toString() {
        return "BannerAllPlaceHolderData{" +
                "index_middle=" + index_middle +
                ", index_bottom=" + index_bottom +
                ", personal_top=" + personal_top +
                ", new_estate_top=" + new_estate_top +
                ", rent_estate_top=" + rent_estate_top +
                ", sale_estate_top=" + sale_estate_top +
                ", article_list_top=" + article_list_top +
                '}';
    }
}
