package loan;

import com.jalvedor.app.Sushi.Models.LoanV2;
import com.jalvedor.app.Sushi.NeoXApplication;

import java.text.DecimalFormat;

import app.util.CurrencyFormatter;

/**
 * Equal-instalment loan on the room price: down payment ratio (%), term (years), yearly rate (%).
 */
public class LoanCalculator {

    /**
     * downPayment is the down payment as a percentage of roomPrice, loanYears the term in years and
     * loanRate the yearly interest in percent; "%" or "年" in the text is ignored. The loan is
     * roomPrice minus the down payment, repaid in equal monthly instalments. The callback gets null
     * when a field is empty or out of range, otherwise the monthly and total repayment in yen
     * ("12.3万日元") and in yuan at the saved rate.
     */
    public static void calculate(String downPayment, String loanYears, String loanRate, double roomPrice, LoanResultCallback callback) {
        Double ratio = parse(downPayment);
        Double years = parse(loanYears);
        Double rate = parse(loanRate);
        if (ratio == null || years == null || rate == null
                || ratio < 0 || ratio >= 100 || years <= 0 || rate < 0 || roomPrice <= 0) {
            callback.onResult(null);
            return;
        }
        double principal = roomPrice * (100 - ratio) / 100;
        int months = (int) Math.round(years * 12);
        double monthlyRate = rate / 100 / 12;
        double monthly;
        if (monthlyRate == 0) {
            monthly = principal / months;
        } else {
            double factor = Math.pow(1 + monthlyRate, months);
            monthly = principal * monthlyRate * factor / (factor - 1);
        }
        double total = monthly * months;

        LoanV2 loan = new LoanV2();
        loan.setMonthlyPay(formatYen(monthly));
        loan.setTotalPay(formatYen(total));
        loan.setMonthlyPayCNY(CurrencyFormatter.formatCurrencyDouble(NeoXApplication.getAppContext(), monthly));
        loan.setTotalPayCNY(CurrencyFormatter.formatCurrencyDouble(NeoXApplication.getAppContext(), total));
        callback.onResult(loan);
    }

    private static Double parse(String text) {
        if (text == null) {
            return null;
        }
        String number = text.replace("%", "").replace("年", "").trim();
        if (number.isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String formatYen(double value) {
        if (value >= 100000000) {
            return new DecimalFormat("#,###.##").format(value / 100000000.0) + CurrencyFormatter.getYiDayUnit();
        } else if (value >= 10000) {
            return new DecimalFormat("#,###.#").format(value / 10000.0) + CurrencyFormatter.getWanDayUnit();
        }
        return new DecimalFormat("#,###").format(value) + CurrencyFormatter.getDayUnit();
    }
}
