/*
 * Shows the confirmation screen that appears after an account is unregistered, and closes it from
 * either the close text or the toolbar's up arrow. The close text is hidden when the stored status
 * is "2" and shown otherwise, so in that case the up arrow is the only on-screen way out.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jalvedor.app.Sushi.R;

import app.util.PrefsStore;

public class CancellationSuccessActivity extends BaseActivity {
    TextView closeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_success);
        setTitle(getString(R.string.string_005121));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        closeView = (TextView) findViewById(R.id.submit_text);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The literal comes first in the comparison, so a null status counts as "not 2" and leaves
        // the close text visible.
        if ("2".equals(PrefsStore.getStatus())) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
