/*
 * Recalculates the loan when the rate input changes, gated by the adapter's loanRateWatcherEnabled
 * flag. Each edit reads all three trimmed inputs from the agent row and passes them, with the room
 * price, to LoanCalculator together with a ThirdLoanResultCallback holding those strings.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Adapters.EstateDetailAdapter.AgentInfoViewHolder;

import loan.LoanCalculator;

class ThirdLoanInputWatcher implements TextWatcher {
    final EstateDetailAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ThirdLoanInputWatcher(EstateDetailAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // False only while bind writes the stored rate into the input.
        if (!adapter.loanRateWatcherEnabled) {
            return;
        }
        String downPayment = ((AgentInfoViewHolder) holder).downPaymentInput.getText().toString().trim();
        String loanAmount = ((AgentInfoViewHolder) holder).loanAmountInput.getText().toString().trim();
        String loanRate = ((AgentInfoViewHolder) holder).loanRateInput.getText().toString().trim();

        // The arguments go in this order: down payment, loan amount, rate, then room price.
        LoanCalculator.calculate(downPayment, loanAmount, loanRate,
                adapter.estateDetail.getRoom_price(), new ThirdLoanResultCallback(this, loanRate, loanAmount, downPayment));
    }
}
