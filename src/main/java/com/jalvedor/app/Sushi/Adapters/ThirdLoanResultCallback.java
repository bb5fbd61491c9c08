/*
 * Handles a loan result started by a rate edit. It first saves the result and the three input
 * strings on the adapter so a rebind restores them, then writes the result into the watcher's
 * holder. Monthly and total pay are split into number and unit text, and the CNY values use the
 * adapter's orDash. A null result blanks all six result views.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.text.TextUtils;

import com.jalvedor.app.Sushi.Adapters.EstateDetailAdapter.AgentInfoViewHolder;
import com.jalvedor.app.Sushi.Models.LoanV2;

import loan.LoanResultCallback;

class ThirdLoanResultCallback implements LoanResultCallback {
    final ThirdLoanInputWatcher watcher;
    final String loanRate;
    final String loanAmount;
    /**
     * The down payment text as read when the calculation started, stored back as the adapter's
     * downPayment.
     */
    final String previousDownPayment;

    ThirdLoanResultCallback(ThirdLoanInputWatcher watcher, String loanRate, String loanAmount, String previousDownPayment) {
        this.watcher = watcher;
        this.loanRate = loanRate;
        this.loanAmount = loanAmount;
        this.previousDownPayment = previousDownPayment;
    }

    @Override
    public void onResult(LoanV2 loanV2) {
        // Storing comes before the view updates, so the adapter and the views agree if the row is
        // rebound.
        watcher.adapter.setLoan(loanV2);
        watcher.adapter.setLoanRate(loanRate);
        watcher.adapter.setLoanAmount(loanAmount);
        watcher.adapter.setDownPayment(previousDownPayment);
        if (loanV2 != null) {
            String monthlyPayStr = loanV2.getMonthlyPay();
            if (TextUtils.isEmpty(monthlyPayStr)) {
                ((AgentInfoViewHolder) watcher.holder).monthlyPay.setText("");
                ((AgentInfoViewHolder) watcher.holder).monthlyPayUnit.setText("");
            } else {
                // Stripping digits, dots and commas leaves the unit, so "8,000円" gives the unit
                // "円" and the number "8,000". A value with no unit keeps its whole text as the
                // number.
                String unit = monthlyPayStr.replaceAll("\\d+", "")
                        .replace(".", "")
                        .replace(",", "");
                String num = monthlyPayStr.replace(unit, "");
                ((AgentInfoViewHolder) watcher.holder).monthlyPay.setText(num);
                ((AgentInfoViewHolder) watcher.holder).monthlyPayUnit.setText(unit);
            }
            ((AgentInfoViewHolder) watcher.holder).monthlyPayCny.setText(watcher.adapter.orDash(loanV2.getMonthlyPayCNY()));

            String totalPayStr = loanV2.getTotalPay();
            if (TextUtils.isEmpty(totalPayStr)) {
                ((AgentInfoViewHolder) watcher.holder).totalPay.setText("");
                ((AgentInfoViewHolder) watcher.holder).totalPayUnit.setText("");
            } else {
                // Same split for the total pay.
                String unit = totalPayStr.replaceAll("\\d+", "")
                        .replace(".", "")
                        .replace(",", "");
                String num = totalPayStr.replace(unit, "");
                ((AgentInfoViewHolder) watcher.holder).totalPay.setText(num);
                ((AgentInfoViewHolder) watcher.holder).totalPayUnit.setText(unit);
            }
            ((AgentInfoViewHolder) watcher.holder).totalPayCny.setText(watcher.adapter.orDash(loanV2.getTotalPayCNY()));

        } else {
            ((AgentInfoViewHolder) watcher.holder).monthlyPay.setText("");
            ((AgentInfoViewHolder) watcher.holder).monthlyPayUnit.setText("");
            ((AgentInfoViewHolder) watcher.holder).totalPay.setText("");
            ((AgentInfoViewHolder) watcher.holder).totalPayUnit.setText("");
            ((AgentInfoViewHolder) watcher.holder).monthlyPayCny.setText("");
            ((AgentInfoViewHolder) watcher.holder).totalPayCny.setText("");
        }
    }
}
