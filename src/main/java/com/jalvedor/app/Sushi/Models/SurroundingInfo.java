package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * 周辺施設情報
 */
public class SurroundingInfo {
  /**
   * lat, lng, latDist and lngDist are boxed and stay null when absent. Unboxing any of them throws
   * NullPointerException.
   */
  @SerializedName("lat") @Expose
  private Double lat;
  @SerializedName("lng") @Expose
  private Double lng;
  @SerializedName("lat_dist") @Expose
  private Double latDist;
  @SerializedName("lng_dist") @Expose
  private Double lngDist;
  /**
   * Starts empty so a response without surroundings yields an empty list. The constructor and
   * setter store whatever list they are given, including null.
   */
  @SerializedName("surroundings") @Expose
  private List<Surrounding> surroundings = new ArrayList<>();

  /**
   * Constructor
   */
  public SurroundingInfo() {
  }

  /**
   *
   * @param latDist
   * @param lat
   * @param lng
   * @param surroundings
   * @param lngDist
   */
  public SurroundingInfo(Double lat, Double lng, Double latDist, Double lngDist, List<Surrounding> surroundings) {
    // Arguments bind in signature order (lat, lng, latDist, lngDist, surroundings), not the order
    // of the @param list. The four Doubles can be swapped without a compile error.
    this.lat = lat;
    this.lng = lng;
    this.latDist = latDist;
    this.lngDist = lngDist;
    this.surroundings = surroundings;
  }

  /**
   *
   * @return
   * The lat
   */
  public Double getLat() {
    return lat;
  }

  /**
   *
   * @param lat
   * The lat
   */
  public void setLat(Double lat) {
    this.lat = lat;
  }

  /**
   *
   * @return
   * The lng
   */
  public Double getLng() {
    return lng;
  }

  /**
   *
   * @param lng
   * The lng
   */
  public void setLng(Double lng) {
    this.lng = lng;
  }

  /**
   *
   * @return
   * The latDist
   */
  public Double getLatDist() {
    return latDist;
  }

  /**
   *
   * @param latDist
   * The latDist
   */
  public void setLatDist(Double latDist) {
    this.latDist = latDist;
  }

  /**
   *
   * @return
   * The lngDist
   */
  public Double getLngDist() {
    return lngDist;
  }

  /**
   *
   * @param lngDist
   * The lngDist
   */
  public void setLngDist(Double lngDist) {
    this.lngDist = lngDist;
  }

  /**
   *
   * @return
   * The surroundings
   */
  public List<Surrounding> getSurroundings() {
    return surroundings;
  }

  /**
   *
   * @param surroundings
   * The surroundings
   */
  public void setSurroundings(List<Surrounding> surroundings) {
    this.surroundings = surroundings;
  }

  @Override
  public String toString() {
    return reflectionToString(this);
  }

}
