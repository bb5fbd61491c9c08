/*
 * Debug screen that picks a server host and a test branch, saves them and restarts the app. The
 * two domain checkboxes act as a pair: each click fills hostInput with a fixed address, sets
 * isDevServer and shows or hides the branch panel. The develop and feature boxes exclude each
 * other and write the chosen branch to PrefsStore. Confirm applies the trimmed host and
 * isDevServer to DimenUtil and PrefsStore, clears the login and default preferences, then
 * restarts.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import prefs.AppPrefs;

import app.util.LocaleUtil;
import app.util.PrefsStore;
import app.util.ToastUtil;

import common.StatusBarHelper;

import config.DimenUtil;
import com.jalvedor.app.Sushi.R;

public class SimpleForTestActivity extends BaseActivity {
    private EditText hostInput;
    private CheckBox testDomainCheck;
    private CheckBox productionDomainCheck;
    private TextView confirmButton;
    private CheckBox developCheck;
    private CheckBox featureCheck;
    private LinearLayout extraPanel;
    /**
     * Starts true, so confirming without clicking either domain box saves the host as a dev
     * server.
     */
    private boolean isDevServer = true;

    @Override
    public boolean allowsSwipeBack() {
        return false;
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the status bar colour and text shade once the window is attached.
        StatusBarHelper.apply(this, getStatusBarColor(), isStatusBarTextDark());
    }

    public void onBackPressed() {
        super.onBackPressed();
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_for_test);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        hostInput = (EditText) findViewById(R.id.edUrl);
        testDomainCheck = (CheckBox) findViewById(R.id.cbDev);
        productionDomainCheck = (CheckBox) findViewById(R.id.cbRelease);
        confirmButton = (TextView) findViewById(R.id.tvOk);
        developCheck = (CheckBox) findViewById(R.id.cbDevelop);
        featureCheck = (CheckBox) findViewById(R.id.cbFeature);
        extraPanel = (LinearLayout) findViewById(R.id.layBranch);

        testDomainCheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each click sets both boxes explicitly, so the pair behaves like radio buttons.
                testDomainCheck.setChecked(true);
                productionDomainCheck.setChecked(false);
                hostInput.setText("https://www.staging.example");
                isDevServer = true;
                extraPanel.setVisibility(View.VISIBLE);
            }
        });
        productionDomainCheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                productionDomainCheck.setChecked(true);
                testDomainCheck.setChecked(false);
                hostInput.setText("https://www.service.example");
                isDevServer = false;
                // INVISIBLE hides the branch panel but keeps its space in the layout.
                extraPanel.setVisibility(View.INVISIBLE);
                // Choosing production also clears the stored branch; the develop and feature boxes
                // keep whatever checked state they had.
                PrefsStore.setTestFeature("");
            }
        });
        developCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                developCheck.setChecked(isChecked);
                if (isChecked) {
                    // Unchecking feature first fires its listener with false, which writes an
                    // empty branch; writing "develop" afterwards makes it the final value. The
                    // feature listener mirrors this order.
                    featureCheck.setChecked(false);
                    PrefsStore.setTestFeature("develop");
                } else {
                    PrefsStore.setTestFeature("");
                }
            }
        });
        featureCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                featureCheck.setChecked(isChecked);
                if (isChecked) {
                    developCheck.setChecked(false);
                    PrefsStore.setTestFeature("feature");
                } else {
                    PrefsStore.setTestFeature("");
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The input is trimmed, so a host made only of spaces counts as empty and stops
                // here with a toast.
                String host = hostInput.getText().toString().trim();
                if (TextUtils.isEmpty(host)) {
                    ToastUtil.showToast(SimpleForTestActivity.this, "请选择测试域名", Gravity.CENTER);
                    return;
                }
                // The host and server flag go both into the in-memory DimenUtil fields and into
                // PrefsStore.
                DimenUtil.baseUrl = host;
                DimenUtil.testDebug = isDevServer;
                PrefsStore.setTestBaseAppUrl(host);
                PrefsStore.setTestDebug(isDevServer);
                // The login state and the whole default preferences file are wiped, so no stored
                // login carries over to the new host.
                AppPrefs.clearLoginState(SimpleForTestActivity.this);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SimpleForTestActivity.this);
                preferences.edit().remove("EXTRA_WX_ACCESS_TOKEN").commit();
                preferences.edit().remove("EXTRA_WX_OPEN_ID").commit();
                preferences.edit().remove("EXTRA_WX_REFRESH").commit();
                preferences.edit().remove("EXTRA_WX_EXPIRE").commit();
                preferences.edit().remove("EXTRA_WX_NAME").commit();
                preferences.edit().remove("EXTRA_WX_AVATAR_IMAGE_URL").commit();
                preferences.edit().remove("EXTRA_WX_UNION_ID").commit();
                preferences.edit().clear().commit();
                // The restart comes last, after every commit has been written.
                LocaleUtil.restartApp(SimpleForTestActivity.this);
            }
        });
    }

    @Override
    public boolean usesImmersiveStatusBar() {
        return false;
    }
}
