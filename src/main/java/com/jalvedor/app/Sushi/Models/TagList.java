/*
 * Wraps one list of Tag read from the detail key. It starts empty, so a response lacking that key
 * yields an empty list, though setDetail can replace it with null.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * 現在地の詳しい住所
 */
public class TagList {
  @SerializedName("detail") @Expose
  private List<Tag> detail = new ArrayList<>();

  /**
   *
   * @return
   * The detail
   */
  public List<Tag> getDetail() {
    return detail;
  }

  /**
   *
   * @param detail
   * The detail
   */
  public void setDetail(List<Tag> detail) {
    this.detail = detail;
  }

  @Override
  public String toString() {
    return reflectionToString(this);
  }

}
