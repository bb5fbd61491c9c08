package loan;

import com.jalvedor.app.Sushi.Models.LoanV2;

/**
 * Receives a LoanCalculator result; null when the inputs give no loan.
 */
public interface LoanResultCallback {

    void onResult(LoanV2 loan);
}
