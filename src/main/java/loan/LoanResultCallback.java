package loan;

// Receives a LoanCalculator result; null when the inputs give no loan.

import com.jalvedor.app.Sushi.Models.LoanV2;

public interface LoanResultCallback {

    void onResult(LoanV2 loan);
}
