/*
 * Pairs a key with a display string, each bound to the JSON key of the same name. The no-argument
 * constructor leaves both null, while the two-argument one sets them directly.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * 特徴
 */
public class Spec {
  @SerializedName("key") @Expose
  private String key;
  @SerializedName("display") @Expose
  private String display;

  /**
   * Constructor
   */
  public Spec() {
  }

  /**
   *
   * @param key
   * @param display
   */
  public Spec(String key, String display) {
    this.key = key;
    this.display = display;
  }

  /**
   *
   * @return
   * The key
   */
  public String getKey() {
    return key;
  }

  /**
   *
   * @param key
   * The key
   */
  public void setKey(String key) {
    this.key = key;
  }

  public String getDisplay() {
    return display;
  }

  public void setDisplay(String display) {
    this.display = display;
  }

  @Override
  public String toString() {
    // The text is built from the fields by reflection, so a new field appears in the output
    // without changes here.
    return reflectionToString(this);
  }

}
