/*
 * Shows the signed-in account as region code and phone next to a notice checkbox. The submit text
 * opens CancellationSureActivity only while the box is checked; otherwise it shows a message and
 * stays.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvedor.app.Sushi.R;

import app.util.PrefsStore;

/**
 * Account cancellation entry: shows the account and the notice, and goes on to
 * CancellationSureActivity once agreed.
 */
public class CancellationActivity extends BaseActivity {

    private TextView accountView;
    private CheckBox agreeCheck;
    private TextView submitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        setTitle(getString(R.string.string_005123));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        accountView = (TextView) findViewById(R.id.account);
        // Region code and phone are joined by one space, for example "+852" and the stored phone
        // number.
        accountView.setText(PrefsStore.getRegionCode() + " " + PrefsStore.getPhone());
        agreeCheck = (CheckBox) findViewById(R.id.agree_check);

        submitView = (TextView) findViewById(R.id.submit_text);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice has to be accepted before the code step opens.
                if (!agreeCheck.isChecked()) {
                    showMessage(getString(R.string.cancellation_agree_required));
                    return;
                }
                // This screen stays underneath on the back stack, so going back from the next step
                // returns here.
                startActivity(new Intent(CancellationActivity.this, CancellationSureActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
