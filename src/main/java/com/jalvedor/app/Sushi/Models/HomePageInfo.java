/*
 * Maps a JSON object whose keys are the strings 0001 through 0008, plus update_date, onto Java
 * fields through Gson annotations. A Java field name cannot start with a digit, so @SerializedName
 * binds each numeric key to an underscore-prefixed field. @Expose keeps these fields included when
 * Gson is configured to skip fields without it. The eight values are boxed Integers, so an absent
 * key leaves null rather than 0.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class HomePageInfo {
  @Expose
  @SerializedName("0001")
  private Integer _0001;
  @Expose
  @SerializedName("0002")
  private Integer _0002;
  @Expose
  @SerializedName("0003")
  private Integer _0003;
  @Expose
  @SerializedName("0004")
  private Integer _0004;
  @Expose
  @SerializedName("0005")
  private Integer _0005;
  @Expose
  @SerializedName("0006")
  private Integer _0006;
  @Expose
  @SerializedName("0007")
  private Integer _0007;
  @Expose
  @SerializedName("0008")
  private Integer _0008;
  @Expose
  @SerializedName("update_date")
  private String updateDate;

  public Integer get0001() {
    return _0001;
  }

  public void set0001(Integer _0001) {
    this._0001 = _0001;
  }

  public Integer get0002() {
    return _0002;
  }

  public void set0002(Integer _0002) {
    this._0002 = _0002;
  }

  public Integer get0003() {
    return _0003;
  }

  public void set0003(Integer _0003) {
    this._0003 = _0003;
  }

  public Integer get0004() {
    return _0004;
  }

  public void set0004(Integer _0004) {
    this._0004 = _0004;
  }

  public Integer get0005() {
    return _0005;
  }

  public void set0005(Integer _0005) {
    this._0005 = _0005;
  }

  public Integer get0006() {
    return _0006;
  }

  public void set0006(Integer _0006) {
    this._0006 = _0006;
  }

  public Integer get0007() {
    return _0007;
  }

  public void set0007(Integer _0007) {
    this._0007 = _0007;
  }

  public Integer get0008() {
    return _0008;
  }

  public void set0008(Integer _0008) {
    this._0008 = _0008;
  }

  public String getUpdateDate() {
    return updateDate;
  }

  public void setUpdateDate(String updateDate) {
    this.updateDate = updateDate;
  }

  @Override
  public String toString() {
    // reflectionToString from Apache Commons Lang reads every field by reflection, so new fields
    // appear in the output without editing this method.
    return reflectionToString(this);
  }
  public HomePageInfo() {

  }

  /**
   * Sets only the eight Integer fields; updateDate stays null.
   */
  public HomePageInfo(Integer _0001, Integer _0002, Integer _0003, Integer _0004, Integer _0005, Integer _0006, Integer _0007, Integer _0008) {
    this._0001 = _0001;
    this._0002 = _0002;
    this._0003 = _0003;
    this._0004 = _0004;
    this._0005 = _0005;
    this._0006 = _0006;
    this._0007 = _0007;
    this._0008 = _0008;
  }
}
