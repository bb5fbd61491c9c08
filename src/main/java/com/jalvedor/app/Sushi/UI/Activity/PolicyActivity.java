/*
 * Shows the permissions explanation page: a fixed layout under a hard-coded title.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;

import com.jalvedor.app.Sushi.R;

/**
 * 权限说明页面。
 */
public class PolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        setTitle("权限说明");
    }
}
