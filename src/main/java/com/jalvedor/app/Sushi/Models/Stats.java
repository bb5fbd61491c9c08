package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * 概要・物件情報
 */
public class Stats {
  /**
   * All five values are boxed and stay null when the response omits them. Unboxing into double or
   * int throws NullPointerException.
   */
  @SerializedName("avgPrice") @Expose
  private Double avgPrice;
  @SerializedName("tsuboPrice") @Expose
  private Double tsuboPrice;
  @SerializedName("avgRentPrice") @Expose
  private Double avgRentPrice;
  @SerializedName("interest") @Expose
  private Double interest;
  @SerializedName("count") @Expose
  private Integer count;

  /**
   * Constructor
   */
  public Stats() {
  }

  /**
   *
   * @param count
   * @param interest
   * @param avgPrice
   * @param avgRentPrice
   * @param tsuboPrice
   */
  public Stats(Double avgPrice, Double tsuboPrice, Double avgRentPrice, Double interest, Integer count) {
    // Arguments bind in signature order (avgPrice, tsuboPrice, avgRentPrice, interest, count), not
    // the order of the @param list. Swapping two Doubles compiles without error.
    this.avgPrice = avgPrice;
    this.tsuboPrice = tsuboPrice;
    this.avgRentPrice = avgRentPrice;
    this.interest = interest;
    this.count = count;
  }

  /**
   *
   * @return
   * The avgPrice
   */
  public Double getAvgPrice() {
    return avgPrice;
  }

  /**
   *
   * @param avgPrice
   * The avgPrice
   */
  public void setAvgPrice(Double avgPrice) {
    this.avgPrice = avgPrice;
  }

  /**
   *
   * @return
   * The tsuboPrice
   */
  public Double getTsuboPrice() {
    return tsuboPrice;
  }

  /**
   *
   * @param tsuboPrice
   * The tsuboPrice
   */
  public void setTsuboPrice(Double tsuboPrice) {
    this.tsuboPrice = tsuboPrice;
  }

  /**
   *
   * @return
   * The avgRentPrice
   */
  public Double getAvgRentPrice() {
    return avgRentPrice;
  }

  /**
   *
   * @param avgRentPrice
   * The avgRentPrice
   */
  public void setAvgRentPrice(Double avgRentPrice) {
    this.avgRentPrice = avgRentPrice;
  }

  /**
   *
   * @return
   * The interest
   */
  public Double getInterest() {
    return interest;
  }

  /**
   *
   * @param interest
   * The interest
   */
  public void setInterest(Double interest) {
    this.interest = interest;
  }

  /**
   *
   * @return
   * The count
   */
  public Integer getCount() {
    return count;
  }

  /**
   *
   * @param count
   * The count
   */
  public void setCount(Integer count) {
    this.count = count;
  }

  @Override
  public String toString() {
    return reflectionToString(this);
  }

}
