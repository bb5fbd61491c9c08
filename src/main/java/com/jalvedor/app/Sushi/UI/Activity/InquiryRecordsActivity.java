package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.InquiryRecordsFragment;

/**
 * Inquiry-records screen: hosts InquiryRecordsFragment, which sets up the action bar, the sort
 * menu and the tabs.
 */
public class InquiryRecordsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_records);
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new InquiryRecordsFragment()).commit();
        }
    }
}
