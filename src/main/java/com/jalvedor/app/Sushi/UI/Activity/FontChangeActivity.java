/*
 * Lets the user pick simplified (zh-CN) or traditional (zh-HK) Chinese. Tapping an option only
 * changes the pending choice and its check mark. Confirm saves the choice, applies the locale and
 * restarts the app. Back closes the screen without saving.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;

import app.util.LocaleUtil;
import app.util.PrefsStore;

public class FontChangeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView confirmButton;
    RelativeLayout chineseSimplifiedOption;
    RelativeLayout traditionalOption;
    TextView simplifiedCheck;
    TextView traditionalCheck;

    /**
     * Pending language code, set from the saved preference by updateCheckMarks and from option
     * taps by onClick.
     */
    private String selectedLanguage = "zh-CN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_change);

        backButton = (ImageView) findViewById(R.id.row_label);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        chineseSimplifiedOption = (RelativeLayout) findViewById(R.id.chinese_simplified);
        // The traditional option is bound to the tool_bar_title id, and onClick matches that same
        // id, so the two must change together.
        traditionalOption = (RelativeLayout) findViewById(R.id.tool_bar_title);
        simplifiedCheck = (TextView) findViewById(R.id.iv_simplify_selected);
        traditionalCheck = (TextView) findViewById(R.id.iv_traditional_selected);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        traditionalOption.setOnClickListener(this);
        chineseSimplifiedOption.setOnClickListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters here: the language is set on the application, saved, and applied
                // to this activity before the restart, so the restarted app reads the new value.
                NeoXApplication.setLanguage(selectedLanguage);
                PrefsStore.setLanguage(selectedLanguage);
                LocaleUtil.applyLocale(FontChangeActivity.this);
                LocaleUtil.restartApp(FontChangeActivity.this);
            }
        });

        updateCheckMarks();
    }

    @Override
    public void onClick(View view) {
        // Only updates selectedLanguage and the check marks; nothing is saved until confirm.
        switch(view.getId()) {
            case R.id.chinese_simplified:
                selectedLanguage = "zh-CN";
                simplifiedCheck.setVisibility(View.VISIBLE);
                traditionalCheck.setVisibility(View.INVISIBLE);
                break;

            case R.id.tool_bar_title:
                selectedLanguage = "zh-HK";
                simplifiedCheck.setVisibility(View.INVISIBLE);
                traditionalCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Any saved value other than zh-HK, including null or empty, selects simplified Chinese.
     */
    private void updateCheckMarks() {
        String currentLanguage = PrefsStore.getLanguage();

        if("zh-HK".equals(currentLanguage)) {
            simplifiedCheck.setVisibility(View.INVISIBLE);
            traditionalCheck.setVisibility(View.VISIBLE);
            selectedLanguage = "zh-HK";
        } else {
            simplifiedCheck.setVisibility(View.VISIBLE);
            traditionalCheck.setVisibility(View.INVISIBLE);
            selectedLanguage = "zh-CN";
        }
    }

    @Override
    public boolean isActionBarVisible() {
        return false;
    }

    @Override
    public boolean isTranslucent() {
        return false;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }
}
