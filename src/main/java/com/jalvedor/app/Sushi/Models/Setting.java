package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class Setting {
  /**
   * All four values are boxed, so a missing one stays null and unboxing it into an int throws
   * NullPointerException.
   */
  @SerializedName("start") @Expose
  private Integer start;
  @SerializedName("width") @Expose
  private Integer width;
  @SerializedName("steps") @Expose
  private Integer steps;
  @SerializedName("end") @Expose
  private Integer end;

  /**
   * Constructor
   */
  public Setting() {
  }

  /**
   *
   * @param start
   * @param width
   * @param steps
   * @param end
   */
  public Setting(Integer start, Integer width, Integer steps, Integer end) {
    // Values are stored as given; nothing here relates start, end, width and steps to each other.
    this.start = start;
    this.width = width;
    this.steps = steps;
    this.end = end;
  }

  /**
   *
   * @return
   * The end
   */
  public Integer getEnd() {
    return end;
  }

  /**
   *
   * @param end
   * The end
   */
  public void setEnd(Integer end) {
    this.end = end;
  }

  /**
   *
   * @return
   * The start
   */
  public Integer getStart() {
    return start;
  }

  /**
   *
   * @param start
   * The start
   */
  public void setStart(Integer start) {
    this.start = start;
  }

  /**
   *
   * @return
   * The steps
   */
  public Integer getSteps() {
    return steps;
  }

  /**
   *
   * @param steps
   * The steps
   */
  public void setSteps(Integer steps) {
    this.steps = steps;
  }

  /**
   *
   * @return
   * The width
   */
  public Integer getWidth() {
    return width;
  }

  /**
   *
   * @param width
   * The width
   */
  public void setWidth(Integer width) {
    this.width = width;
  }

  @Override
  public String toString() {
    return reflectionToString(this);
  }
}
