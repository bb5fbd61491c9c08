/*
 * Key and display pair, Gson-bound to the JSON keys key and display; separate from
 * HomePageNewsData.Tag.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tag {
  @SerializedName("key") @Expose
  private String key;
  @SerializedName("display") @Expose
  private String display;

  public String getKey() {
    return key;
  }

  public String getDisplay() {
    return display;
  }
}
