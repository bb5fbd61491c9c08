/*
 * Agent profile whose fields map to the JSON keys named in their SerializedName annotations;
 * @Expose includes them when Gson serialises only exposed fields.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Agent {
  @SerializedName("name") @Expose
  private String name;
  @SerializedName("image") @Expose
  private String image;
  @SerializedName("logo") @Expose
  private String logo;
  /**
   * A missing level key leaves this primitive at 0.
   */
  @SerializedName("level") @Expose
  private int level;
  @SerializedName("license") @Expose
  private String license;
  @SerializedName("business_hour") @Expose
  private String business_hour;
  @SerializedName("holiday") @Expose
  private String holiday;
  @SerializedName("desc") @Expose
  private String desc;

  public String getName() {
    return name;
  }

  public String getImage() {
    return image;
  }

  public String getLogo() {
    return logo;
  }

  public int getLevel() {
    return level;
  }

  public String getLicense() {
    return license;
  }

  public String getBusiness_hour() {
    return business_hour;
  }

  public String getHoliday() {
    return holiday;
  }

  public String getDesc() {
    return desc;
  }

  /**
   * The name is the only field that can be changed after parsing.
   */
  public void setName(String name) {
    this.name = name;
  }
}
