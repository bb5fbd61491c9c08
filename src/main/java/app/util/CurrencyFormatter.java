/*
 * Turns amounts into strings scaled to 亿 (10^8) or 万 (10^4) units once they reach those
 * thresholds. The formatCurrency methods and splitCurrency first multiply by AppUtils.getJpyRate
 * and label the result with the 元 units, while the compact, short and formatInteger methods format
 * the input as is with 日元 units; toServerUnit divides by the same rate. Null or zero input gives
 * "-". The unit getters pick simplified characters when LocaleUtil.isChineseLocale() is true,
 * traditional ones otherwise.
 */
package app.util;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class CurrencyFormatter {

  public static String getYiUnit() {
    return LocaleUtil.isChineseLocale() ? "亿元" : "億元";
  }

  public static String getYiDayUnit() {
    return LocaleUtil.isChineseLocale() ? "亿日元" : "億日元";
  }

  public static String getWanUnit() {
    return LocaleUtil.isChineseLocale() ? "万元" : "萬元";
  }

  public static String getWanDayUnit() {
    return LocaleUtil.isChineseLocale() ? "万日元" : "萬日元";
  }

  public static String getUnit() {
    return LocaleUtil.isChineseLocale() ? "元" : "元";
  }

  public static String getDayUnit() {
    return LocaleUtil.isChineseLocale() ? "日元" : "日元";
  }

  /**
   * Returns two elements, the formatted number then the unit, for callers that show them apart;
   * the converted value is truncated to a long before the thresholds, and null or zero returns
   * null rather than "-".
   */
  public static ArrayList splitCurrency(Context ctx, Long value) {

    if (value == null || 0 == value) {
      return null;
    }
    ArrayList resultList = new ArrayList();
    // One decimal at most, rounded half-even as DecimalFormat does by default: 123456 after
    // conversion becomes 12.3456, shown as "12.3" with the 万 unit.
    DecimalFormat df1 = new DecimalFormat("#,###.#");

    value = (long) (value * AppUtils.getJpyRate(ctx));
    if (value >= 100000000) {
      resultList.add(df1.format(value / 100000000.0));
      resultList.add(getYiUnit());
    } else if (value >= 10000) {
      resultList.add(df1.format(value / 10000.0));
      resultList.add(getWanUnit());
    } else {
      resultList.add(df1.format(value));
      resultList.add(getUnit());
    }

    return resultList;
  }

  public static String formatCurrencyDouble(Context ctx, Double value) {
    if (value == null || 0 == value) {
      return "-";
    }
    DecimalFormat df1 = new DecimalFormat("#,###.#");

    // The converted Double is not truncated, so 9999.6 stays below the 万 threshold and prints as
    // "9,999.6".
    value *= AppUtils.getJpyRate(ctx);

    if (value >= 100000000) {
      return df1.format(value / 100000000.0) + getYiUnit();
    } else if (value >= 10000) {
      return df1.format(value / 10000.0) + getWanUnit();
    } else {
      return df1.format(value) + getUnit();

    }
  }

  public static String formatCurrencyInteger(Context ctx, Integer value) {
    if (value == null || 0 == value) {
      return "-";
    }
    DecimalFormat df1 = new DecimalFormat("#,###.#");

    // The product is computed in double, so an Integer cannot overflow here; the cast drops the
    // fraction, e.g. 1000 at rate 0.05912 gives 59.12, kept as 59.
    long amount = (long) (value * AppUtils.getJpyRate(ctx));
    if (amount >= 100000000) {
      return df1.format(amount / 100000000.0) + getYiUnit();
    } else if (amount >= 10000) {
      return df1.format(amount / 10000.0) + getWanUnit();
    } else {
      return df1.format(amount) + getUnit();
    }
  }

  public static String formatCurrencyLong(Context ctx, Long value) {
    if (value == null || 0 == value) {
      return "-";
    }
    DecimalFormat df1 = new DecimalFormat("#,###.#");

    value = (long) (value * AppUtils.getJpyRate(ctx));
    if (value >= 100000000) {
      return df1.format(value / 100000000.0) + getYiUnit();
    } else if (value >= 10000) {
      return df1.format(value / 10000.0) + getWanUnit();
    } else {
      return df1.format(value) + getUnit();
    }
  }

  public static String formatInteger(Integer value) {
    if (value == null || value == 0) return "-";
    // Groups thousands with no decimals and no scaling: 1234567 becomes "1,234,567" plus the 日元
    // unit.
    DecimalFormat df2 = new DecimalFormat(",###");
    return df2.format(value) + getDayUnit();
  }

  public static String formatDoubleCompact(Double value) {
    if (value == null || 0 == value) {
      return "-";
    }
    // The 亿 branch keeps up to two decimals, the 万 branch rounds half-even to a whole number:
    // 125000000 gives "1.25", while 15000 and 25000 both give "2".
    if (value >= 100000000) {
      return new DecimalFormat("#,###.##").format(value / 100000000.0) + getYiDayUnit();
    } else if (value >= 10000) {
      return new DecimalFormat("#,###").format(value / 10000.0) + getWanDayUnit();
    } else {
      return value.intValue() + getDayUnit();
    }
  }

  public static String formatIntegerCompact(Integer value) {
    if (value == null || 0 == value) {
      return "-";
    }
    if (value >= 100000000) {
      return new DecimalFormat("#,###.##").format(value / 100000000.0) + getYiDayUnit();
    } else if (value >= 10000) {
      return new DecimalFormat("#,###").format(value / 10000.0) + getWanDayUnit();
    } else {
      return value + getDayUnit();
    }
  }

  public static String formatLongCompact(Long value) {
    if (value == null || 0 == value) {
      return "-";
    }
    if (value >= 100000000) {
      return new DecimalFormat("#,###.##").format(value / 100000000.0) + getYiDayUnit();
    } else if (value >= 10000) {
      return new DecimalFormat("#,###").format(value / 10000.0) + getWanDayUnit();
    } else {
      return value + getDayUnit();
    }
  }

  public static String formatDoubleShort(Double value) {
    if (value == null || 0 == value) {
      return "-";
    }

    // No 亿 step here, so 300000000 prints as "30,000" with the 万 unit; below 10000 Double's
    // toString is used, so 500 prints as "500.0".
    if (value >= 10000) {
      return new DecimalFormat("#,###").format(value / 10000.0) + getWanDayUnit();
    } else {
      return value + getDayUnit();
    }
  }

  public static String formatLongShort(Long value) {
    if (value == null || 0 == value) {
      return "-";
    }

    if (value >= 10000) {
      return new DecimalFormat("#,###").format(value / 10000.0) + getWanDayUnit();
    } else {
      return value + getDayUnit();
    }
  }

  /**
   * The inverse of the display conversion: a yuan amount back to the yen the server filters on,
   * e.g. 1000000 at rate 0.05912 gives about 16.9 million.
   */
  public static int toServerUnit(Context ctx, int value) {
    return (int) (value / AppUtils.getJpyRate(ctx));
  }
}
