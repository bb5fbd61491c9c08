/*
 * Checks the price texts against fixed amounts. The yuan formatters multiply the amount by the
 * rate saved through AppUtils, then choose a plain, 万 or 亿 unit from the converted value. The yen
 * formatters apply no rate and round in their own ways. Each test stores the language and rate it
 * needs first, because the unit characters and the conversion both depend on those stored
 * settings.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The price texts of the lists and detail screens, as the comments of CurrencyFormatter state them. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyFormatterTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void yuanAmountsApplyTheStoredRateBeforeTheThresholds() {
        PrefsStore.setLanguage("zh-CN");
        // Before any rate is saved, AppUtils.getJpyRate returns 0.05912, and the next two lines
        // use it.
        assertEquals("the default rate 0.05912 until one is stored", 0.05912f, AppUtils.getJpyRate(ctx), 0f);
        // 1,000,000 × 0.05912 = 59,120, which is at least 10,000, so it shows as 5.912万 cut to one
        // decimal.
        assertEquals("5.9万元", CurrencyFormatter.formatCurrencyLong(ctx, 1000000L));
        // 10,000 × 0.05912 = 591.2, below 10,000, so it shows as a whole number with no 万.
        assertEquals("591元", CurrencyFormatter.formatCurrencyInteger(ctx, 10000));

        AppUtils.saveJpyRate(ctx, 1f);
        // splitCurrency returns the number and the unit as two strings; at rate 1, 15,000 becomes
        // 1.5 of 万元.
        assertEquals(Arrays.asList("1.5", "万元"), CurrencyFormatter.splitCurrency(ctx, 15000L));
        // 123,456,789 is over 100,000,000, so it becomes 1.23456789亿, kept to one decimal as 1.2.
        assertEquals(Arrays.asList("1.2", "亿元"), CurrencyFormatter.splitCurrency(ctx, 123456789L));
        // Below 10,000 the plain amount keeps its thousands separator.
        assertEquals(Arrays.asList("9,999", "元"), CurrencyFormatter.splitCurrency(ctx, 9999L));
        // Zero and null give null from splitCurrency, while the format methods below give "-".
        assertNull(CurrencyFormatter.splitCurrency(ctx, 0L));
        assertNull(CurrencyFormatter.splitCurrency(ctx, null));

        assertEquals("9,999元", CurrencyFormatter.formatCurrencyLong(ctx, 9999L));
        assertEquals("1万元", CurrencyFormatter.formatCurrencyLong(ctx, 10000L));
        // The 万 unit holds up to 9,999万; 100,000,000 moves up to 亿.
        assertEquals("9,999万元", CurrencyFormatter.formatCurrencyLong(ctx, 99990000L));
        assertEquals("1亿元", CurrencyFormatter.formatCurrencyLong(ctx, 100000000L));
        // 25,000 gives exactly 2.5万; 100,000,000 gives 1亿 with no trailing decimal.
        assertEquals("2.5万元", CurrencyFormatter.formatCurrencyInteger(ctx, 25000));
        assertEquals("1亿元", CurrencyFormatter.formatCurrencyInteger(ctx, 100000000));
        // A fractional amount below 10,000 keeps its decimal part.
        assertEquals("9,999.5元", CurrencyFormatter.formatCurrencyDouble(ctx, 9999.5));
        assertEquals("3.1亿元", CurrencyFormatter.formatCurrencyDouble(ctx, 3.1e8));
        // Negative amounts keep their sign and are not treated like zero.
        assertEquals("-50,000元", CurrencyFormatter.formatCurrencyLong(ctx, -50000L));
        for (String none : new String[]{CurrencyFormatter.formatCurrencyLong(ctx, 0L), CurrencyFormatter.formatCurrencyLong(ctx, null),
                CurrencyFormatter.formatCurrencyInteger(ctx, 0), CurrencyFormatter.formatCurrencyInteger(ctx, null),
                CurrencyFormatter.formatCurrencyDouble(ctx, 0.0), CurrencyFormatter.formatCurrencyDouble(ctx, null)}) {
            assertEquals("-", none);
        }

        AppUtils.saveJpyRate(ctx, 0.05f);
        // 150,000 would be 15万 unconverted, but 150,000 × 0.05 = 7,500 stays below 10,000 and
        // shows as 7,500元.
        assertEquals("the thresholds compare the converted amount", "7,500元", CurrencyFormatter.formatCurrencyLong(ctx, 150000L));
    }

    @Test
    public void unitsAreSimplifiedForChineseAndTraditionalOtherwise() {
        AppUtils.saveJpyRate(ctx, 1f);
        // zh-HK switches the units to the traditional forms 萬 and 億.
        PrefsStore.setLanguage("zh-HK");
        assertEquals("1.5萬元", CurrencyFormatter.formatCurrencyLong(ctx, 15000L));
        assertEquals("2億元", CurrencyFormatter.formatCurrencyLong(ctx, 200000000L));
        assertEquals("3萬日元", CurrencyFormatter.formatLongShort(30000L));
        assertEquals("1億日元", CurrencyFormatter.formatLongCompact(100000000L));
        // Small amounts have no unit to switch and look the same in both forms.
        assertEquals("12元", CurrencyFormatter.formatCurrencyLong(ctx, 12L));
        assertEquals("4萬日元", AppUtils.formatCompactPrice(36000));
        // An empty language falls back to the simplified units.
        PrefsStore.setLanguage("");
        assertEquals("1.5万元", CurrencyFormatter.formatCurrencyLong(ctx, 15000L));
        assertEquals("1亿日元", CurrencyFormatter.formatLongCompact(100000000L));
    }

    @Test
    public void yenFormatsKeepTheirOwnRoundingAndNoRate() {
        PrefsStore.setLanguage("zh-CN");
        // The rate saved here must not change the yen results below.
        AppUtils.saveJpyRate(ctx, 0.05f);
        // formatInteger groups the digits and never switches to 万 or 亿.
        assertEquals("1,234,567日元", CurrencyFormatter.formatInteger(1234567));
        assertEquals("-", CurrencyFormatter.formatInteger(0));

        // Below 10,000 the compact form drops the fraction without rounding and has no separator.
        assertEquals("9999日元", CurrencyFormatter.formatDoubleCompact(9999.9));
        // 2.5万 becomes 2万 and 3.5万 becomes 4万, so a tie rounds to the even digit.
        assertEquals("2万日元", CurrencyFormatter.formatDoubleCompact(25000.0));
        assertEquals("4万日元", CurrencyFormatter.formatDoubleCompact(35000.0));
        // Amounts of 亿 keep two decimals: 1.23456789 becomes 1.23.
        assertEquals("1.23亿日元", CurrencyFormatter.formatDoubleCompact(123456789.0));
        assertEquals("9999日元", CurrencyFormatter.formatIntegerCompact(9999));
        assertEquals("2万日元", CurrencyFormatter.formatIntegerCompact(25000));
        // Trailing zeros are dropped, so 1.50 shows as 1.5.
        assertEquals("1.5亿日元", CurrencyFormatter.formatIntegerCompact(150000000));
        assertEquals("1万日元", CurrencyFormatter.formatLongCompact(10000L));
        assertEquals("1亿日元", CurrencyFormatter.formatLongCompact(100000000L));

        // Below 10,000, formatDoubleShort keeps the double's own .0 text.
        assertEquals("500.0日元", CurrencyFormatter.formatDoubleShort(500.0));
        // 123,456,789 is 12,345.6789万, rounded to a whole 12,346 with a separator.
        assertEquals("12,346万日元", CurrencyFormatter.formatDoubleShort(123456789.0));
        assertEquals("500日元", CurrencyFormatter.formatLongShort(500L));
        assertEquals("2万日元", CurrencyFormatter.formatLongShort(25000L));

        // formatCompactPrice rounds to a whole unit: 2.6亿 becomes 3亿 and 3.6万 becomes 4万.
        assertEquals("3亿日元", AppUtils.formatCompactPrice(260000000));
        assertEquals("4万日元", AppUtils.formatCompactPrice(36000));
        // 9,999 rounds up to 1万, so this method shows no plain yen amount here.
        assertEquals("1万日元", AppUtils.formatCompactPrice(9999));
        // A negative amount keeps its sign: -10,000 gives -1万.
        assertEquals("-1万日元", AppUtils.formatCompactPrice(-10000));

        for (String none : new String[]{CurrencyFormatter.formatInteger(null), CurrencyFormatter.formatDoubleCompact(0.0),
                CurrencyFormatter.formatIntegerCompact(null), CurrencyFormatter.formatLongCompact(0L),
                CurrencyFormatter.formatDoubleShort(null), CurrencyFormatter.formatLongShort(0L), AppUtils.formatCompactPrice(null),
                AppUtils.formatCompactPrice(0)}) {
            assertEquals("-", none);
        }
    }
}
