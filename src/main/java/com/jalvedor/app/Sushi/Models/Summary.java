/*
 * Holds the summary of one property as read from JSON: address, building and room names, price and
 * size figures, floor position, coordinates, images, agent, loan simulation, favorite flag and
 * more. Most fields are tied to JSON keys through @SerializedName and @Expose. rental_cny_price,
 * sales_price_cny, video and price_per_area_jp carry no annotations, so Gson matches them by their
 * field names unless it is set to skip fields lacking @Expose. Getters and setters read and write
 * fields directly, except getRentalPrice, which converts the stored Double to a Long.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * 概要・物件情報
 */
public class Summary {
  @SerializedName("address") @Expose
  private String address;
  @SerializedName("age") @Expose
  private Integer age;
  @SerializedName("mansion_name") @Expose
  private String mansionName;
  /**
   * The JSON key room_name fills the field mansionNameCN, so its getter and setter follow the
   * field name, not the key.
   */
  @SerializedName("room_name") @Expose
  private String mansionNameCN;
  @SerializedName("detailUrl") @Expose
  private String detailUrl;
  @SerializedName("built_year") @Expose
  private Integer builtYear;
  @SerializedName("layout") @Expose
  private String layout;
  @SerializedName("rental_price") @Expose
  private Double rentalPrice;
  @SerializedName("space") @Expose
  private String space;
  @SerializedName("sales_count") @Expose
  private Integer salesCount;
  @SerializedName("sales_price") @Expose
  private Long salesPrice;
  @SerializedName("floor") @Expose
  private Integer floor;
  @SerializedName("total_floor") @Expose
  private Integer totalFloor;
  @SerializedName("latitude") @Expose
  private Double latitude;
  @SerializedName("longitude") @Expose
  private Double longitude;
  /**
   * Primitive, so it is false whenever the key is absent; the same holds for isFavor below.
   */
  @SerializedName("sold") @Expose
  private boolean sold;
  @SerializedName("keyword") @Expose
  private List<String> keywords;
  @SerializedName("description") @Expose
  private String description;
  /**
   * Starts as an empty list, so a response with no img key still yields a list to iterate.
   */
  @SerializedName("img") @Expose
  private ArrayList<String> img = new ArrayList<>();
  @SerializedName("area_info") @Expose
  private String areaInfo;
  @SerializedName("thumbnail") @Expose
  private String thumbnail;
  /**
   * Change and return rates are held as text, so the caller shows or parses them; nothing is
   * computed here.
   */
  @SerializedName("change_rate") @Expose
  private String changeRate;
  private String rental_cny_price;  ///< Chinese RMB price
  private String sales_price_cny;
  @SerializedName("return_rate") @Expose
  private String returnRate;
  @SerializedName("agent") @Expose
  private Agent agent;
  /**
   * Both infra arrays are stored and returned as the same array objects, so writing into a
   * returned array changes this summary.
   */
  @SerializedName("infra_public") @Expose
  private int[] infra_public;
  @SerializedName("infra_private") @Expose
  private int[] infra_private;
  @SerializedName("land_right") @Expose
  private String land_right;

  /**
   * Nested LoanSim object read from the loan_sim key; it stays null when that key is absent.
   */
  @SerializedName("loan_sim") @Expose
  private LoanSim loanSim;

  /**
   * Both getIsFavor and isFavor read this field, and both setFavor and setIsFavor write it, so
   * either naming style reaches the same value.
   */
  @SerializedName("is_favor") @Expose
  private boolean isFavor;
  @SerializedName("inquiry_no") @Expose
  private Integer inquiryNo;
  private HouseVideo video;
  private String price_per_area_jp;

  public String getAddress() {
    return address;
  }

  public Integer getAge() {
    return age;
  }

  public String getMansionName() {
    return mansionName;
  }

  public String getDetailUrl() {
    return detailUrl;
  }

  public Integer getBuiltYear() {
    return builtYear;
  }

  public String getLayout() {
    return layout;
  }

  /**
   * Converts the stored Double by truncating toward zero, so 85000.9 becomes 85000 and -2.7
   * becomes -2. It throws NullPointerException when no rental price has been set, so callers must
   * know a value exists. The matching setter still takes a Double.
   */
  public Long getRentalPrice() {
    return rentalPrice.longValue();
  }

  public String getSpace() {
    return space;
  }

  public Integer getSalesCount() {
    return salesCount;
  }

  /**
   * Unlike the rental price, the sales price is stored as Long and returned unchanged, including
   * when it is null.
   */
  public Long getSalesPrice() {
    return salesPrice;
  }

  public Integer getFloor() {
    return floor;
  }

  public Integer getTotalFloor() {
    return totalFloor;
  }

  public Double getLatitude() {
    return latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public boolean isSold() {
    return sold;
  }

  public List<String> getKeywords() {
    return keywords;
  }

  public String getDescription() {
    return description;
  }

  public ArrayList<String> getImg() {
    return img;
  }

  public String getAreaInfo() {
    return areaInfo;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public String getChangeRate() {
    return changeRate;
  }

  public String getSales_price_cny() {
    return sales_price_cny;
  }

  public String getReturnRate() {
    return returnRate;
  }

  public Agent getAgent() {
    return agent;
  }

  public String getRental_cny_price() {
    return rental_cny_price;
  }

  public int[] getInfra_public() {
    return infra_public;
  }

  public int[] getInfra_private() {
    return infra_private;
  }

  public String getLand_right() {
    return land_right;
  }

  public LoanSim getLoanSim() { return loanSim; }

  public boolean getIsFavor() {
    return isFavor;
  }

  public boolean isFavor() {
    return isFavor;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAge(Integer age) {
    this.age = age;
  }

  public void setMansionName(String mansionName) {
    this.mansionName = mansionName;
  }

  public String getMansionNameCN() {
    return mansionNameCN;
  }

  public void setMansionNameCN(String mansionNameCN) {
    this.mansionNameCN = mansionNameCN;
  }

  public void setDetailUrl(String detailUrl) {
    this.detailUrl = detailUrl;
  }

  public void setBuiltYear(Integer builtYear) {
    this.builtYear = builtYear;
  }

  public void setLayout(String layout) {
    this.layout = layout;
  }

  public void setRentalPrice(Double rentalPrice) {
    this.rentalPrice = rentalPrice;
  }

  public void setSpace(String space) {
    this.space = space;
  }

  public void setSalesCount(Integer salesCount) {
    this.salesCount = salesCount;
  }

  public void setSalesPrice(Long salesPrice) {
    this.salesPrice = salesPrice;
  }

  public void setFloor(Integer floor) {
    this.floor = floor;
  }

  public void setTotalFloor(Integer totalFloor) {
    this.totalFloor = totalFloor;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setSold(boolean sold) {
    this.sold = sold;
  }

  public void setKeywords(List<String> keywords) {
    this.keywords = keywords;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setImg(ArrayList<String> img) {
    this.img = img;
  }

  public void setAreaInfo(String areaInfo) {
    this.areaInfo = areaInfo;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  public void setChangeRate(String changeRate) {
    this.changeRate = changeRate;
  }

  public void setSales_price_cny(String sales_price_cny) {
    this.sales_price_cny = sales_price_cny;
  }

  public void setRental_cny_price(String rental_cny_price) {
    this.rental_cny_price = rental_cny_price;
  }

  public void setReturnRate(String returnRate) {
    this.returnRate = returnRate;
  }

  public void setAgent(Agent agent) {
    this.agent = agent;
  }

  public void setInfra_public(int[] infra_public) {
    this.infra_public = infra_public;
  }

  public void setInfra_private(int[] infra_private) {
    this.infra_private = infra_private;
  }

  public void setLand_right(String land_right) {
    this.land_right = land_right;
  }

  public void setLoanSim(LoanSim loanSim) { this.loanSim = loanSim; }

  public void setFavor(boolean favor) {
    isFavor = favor;
  }

  public void setIsFavor(boolean isFavor) {
    this.isFavor = isFavor;
  }

  public HouseVideo getVideo() {
    return video;
  }

  public void setVideo(HouseVideo video) {
    this.video = video;
  }

  public String getPrice_per_area_jp() {
    return price_per_area_jp;
  }

  public void setPrice_per_area_jp(String price_per_area_jp) {
    this.price_per_area_jp = price_per_area_jp;
  }

  public Integer getInquiryNo() {
    return inquiryNo;
  }

  public void setInquiryNo(Integer inquiryNo) {
    this.inquiryNo = inquiryNo;
  }

  @Override
  public String toString() {
    // The reflection-based text includes the unannotated fields too, and null fields appear as
    // <null> rather than causing a failure.
    return reflectionToString(this);
  }
}
