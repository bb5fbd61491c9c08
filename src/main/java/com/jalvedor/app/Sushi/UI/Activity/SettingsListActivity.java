/*
 * Settings screen that links to the profile, notification, account cancellation, legal and contact
 * screens, shows the app version, handles logout and keeps a server-side booking switch in step
 * with the UI. The booking switch follows a disable, request, re-enable cycle: fetchBookingSwitch
 * loads its state, a tap disables it and sends the new value through BookingSwitchCallback, and
 * BookingSwitchSubscriber then either refetches or reverts it. Each server call first asks
 * AuthProvider for sign info and then builds a signed BookingApi client. onResume refreshes the
 * notification status and the login-dependent buttons each time the screen comes back.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import prefs.AppPrefs;

import app.api.BookingApi;

import com.jalvedor.app.Sushi.Models.SwitchResp;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.Sushi.R;

import auth.AuthProvider;
import auth.SignCallback;

import config.DimenUtil;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import rx.Subscriber;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.PrefsStore;

public class SettingsListActivity extends BaseActivity {

    TextView profileText;
    TextView accountText;
    TextView pushStatusText;
    TextView logoutButton;
    TextView cancellationText;
    /**
     * Package-visible so BookingSwitchCallback and BookingSwitchSubscriber can revert it and
     * re-enable it.
     */
    SwitchCompat bookingSwitch;


    private void updateBookingSwitch(boolean enabled) {
        // Signing is asynchronous; the update itself is sent in BookingSwitchCallback.onSuccess
        // once the sign info arrives.
        AuthProvider.requestSign(new BookingSwitchCallback(this, enabled));
    }

    // Loads the current state of the booking switch from the server
    final void fetchBookingSwitch() {
        // Stays disabled until the fetch ends, so a tap cannot send an update while the server
        // state is still loading; every exit path below re-enables it.
        bookingSwitch.setEnabled(false);
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onSuccess(String signInfo) {
                // The timestamp string is used both in the signature and as a client parameter, so
                // both must come from this one value.
                long unixTimeStamp = System.currentTimeMillis();
                String unixTimeStampStr = unixTimeStamp + "";
                String sign = AuthProvider.sign(null, signInfo, unixTimeStampStr);
                BookingApi api = ApiClient.createServiceWithParams(BookingApi.class,
                        AppPrefs.getToken(SettingsListActivity.this),
                        sign,
                        AuthProvider.getAppKey(),
                        unixTimeStampStr,
                        signInfo);
                // The request runs on the IO scheduler and its results arrive on the main thread,
                // where the switch can be touched.
                api.getSwitch("booking_switch")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseV2Response>() {
                            @Override
                            public void onNext(BaseV2Response pushSwitchBaseV2Response) {
                                // A null response or null data leaves the switch where it is. The
                                // data is cast to SwitchResp, so data of any other type would make
                                // the cast throw.
                                if (null != pushSwitchBaseV2Response) {
                                    if(null != pushSwitchBaseV2Response.getData()){
                                        // setChecked does not fire the click listener set in
                                        // onCreate, so loading the state never sends an update
                                        // back.
                                        bookingSwitch.setChecked(((SwitchResp) pushSwitchBaseV2Response.getData()).isEnabled());
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // The switch is re-enabled on completion rather than in onNext, so
                                // it stays locked until the stream ends.
                                bookingSwitch.setEnabled(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                bookingSwitch.setEnabled(true);
                            }
                        });
            }

            @Override
            public void onFailure() {
                // Signing failed, so no request was made and the switch keeps its current
                // position.
                bookingSwitch.setEnabled(true);
            }
        });
    }

    private void onSwitchClick(View v) {
        // By the time the click listener runs, the switch has already toggled, so isChecked is the
        // new position the user wants. Disabling it blocks further taps until the update's
        // callbacks re-enable it.
        bookingSwitch.setEnabled(false);
        updateBookingSwitch(bookingSwitch.isChecked());
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same exit animation as the home item handled in onOptionsItemSelected.
        overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_list);
        overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);
        setTitle(R.string.setting_title);
        // The switch must be looked up before fetchBookingSwitch below, which disables it straight
        // away.
        bookingSwitch = (SwitchCompat) findViewById(R.id.tvCustomNotifyStatus);
        profileText = (TextView) findViewById(R.id.tvPersonalProfile);
        profileText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(SettingsListActivity.this, PersonalProfileListActivity.class));
            }
        });
        accountText = (TextView) findViewById(R.id.tvNotifyLabel);
        accountText.setText(R.string.notify_status_label);
        pushStatusText = (TextView) findViewById(R.id.tvNotifyStatus);
        // onResume repeats this check, so the label is refreshed each time the screen returns.
        if (DimenUtil.isPushEnabled(this)) {
            pushStatusText.setText(getString(R.string.notify_status_opened));
        } else {
            pushStatusText.setText(getString(R.string.notify_status_closed));
        }
        ((RelativeLayout) findViewById(R.id.layNotify)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(SettingsListActivity.this, NotifySwitchActivity.class));
            }
        });
        cancellationText = (TextView) findViewById(R.id.tvRemoveAccount);
        cancellationText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Status "1" opens the cancellation flow and "2" opens its success screen; any
                // other value, including null, does nothing.
                if ("1".equals(PrefsStore.getStatus())) {
                    startActivity(new Intent(SettingsListActivity.this,
                            CancellationActivity.class));
                } else if ("2".equals(PrefsStore.getStatus())) {
                    startActivity(new Intent(SettingsListActivity.this,
                            CancellationSuccessActivity.class));
                }
            }
        });
        // Starts loading the server state; the switch stays disabled until the load finishes or
        // fails.
        fetchBookingSwitch();
        bookingSwitch.setOnClickListener((v) -> onSwitchClick(v));
        ((TextView) findViewById(R.id.copyright)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SettingsListActivity.this, WebViewActivity.class);
                i.putExtra("url", DimenUtil.getBaseUrl() + "/m/copyright");
                i.putExtra("title", SettingsListActivity.this.getString(R.string.settings_copyright_title));
                startActivity(i);
            }
        });
        ((TextView) findViewById(R.id.privacy)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SettingsListActivity.this, WebViewActivity.class);
                i.putExtra("url", "https://www.service.example/m/appprivacy");
                i.putExtra("title", SettingsListActivity.this.getString(R.string.settings_privacy_title));
                startActivity(i);
            }
        });
        ((TextView) findViewById(R.id.disclaim)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SettingsListActivity.this, WebViewActivity.class);
                i.putExtra("url", DimenUtil.getBaseUrl() + "/m/disclaimer");
                i.putExtra("title", SettingsListActivity.this.getString(R.string.settings_disclaimer_title));
                startActivity(i);
            }
        });
        ((TextView) findViewById(R.id.service)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SettingsListActivity.this, WebViewActivity.class);
                i.putExtra("url", "https://www.service.example/m/appterms");
                i.putExtra("title", SettingsListActivity.this.getString(R.string.settings_terms_title));
                startActivity(i);
            }
        });
        ((TextView) findViewById(R.id.contactus)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Contact opens ContactV4Activity rather than WebViewActivity, and passes a form
                // tag along with the url and title.
                Intent i = new Intent(SettingsListActivity.this, ContactV4Activity.class);
                i.putExtra("url", DimenUtil.getBaseUrl() + "/m/contactus");
                i.putExtra("title", SettingsListActivity.this.getString(R.string.settings_contact_us_title));
                i.putExtra("form", "android_policy_contact");
                startActivity(i);
            }
        });
        logoutButton = (TextView) findViewById(R.id.settings_logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Logout shows the toast, clears the login state, removes each listed key and then
                // clears the whole default preferences file; each commit writes synchronously
                // before finish closes the screen.
                AppUtils.showToast(SettingsListActivity.this, SettingsListActivity.this.getString(R.string.logout_success_toast));
                AppPrefs.clearLoginState(SettingsListActivity.this);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SettingsListActivity.this);
                preferences.edit().remove("EXTRA_WX_ACCESS_TOKEN").commit();
                preferences.edit().remove("EXTRA_WX_OPEN_ID").commit();
                preferences.edit().remove("EXTRA_WX_REFRESH").commit();
                preferences.edit().remove("EXTRA_WX_EXPIRE").commit();
                preferences.edit().remove("EXTRA_WX_NAME").commit();
                preferences.edit().remove("EXTRA_WX_AVATAR_IMAGE_URL").commit();
                preferences.edit().remove("EXTRA_WX_UNION_ID").commit();
                preferences.edit().clear().commit();
                SettingsListActivity.this.finish();
            }
        });
        TextView versionText = (TextView) findViewById(R.id.settings_Version_num);
        PackageInfo pInfo = null;
        try {
            // Reads the installed package's info so its versionName can be shown.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText(pInfo.versionName);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item id other than 16908332 goes to the superclass; that id closes the screen with
        // the exit animation.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
        return true;
    }

    public void onResume() {
        super.onResume();
        if (DimenUtil.isPushEnabled(this)) {
            pushStatusText.setText(getString(R.string.notify_status_opened));
        } else {
            pushStatusText.setText(getString(R.string.notify_status_closed));
        }
        // Logout and cancellation are shown only while logged in, and this is re-read on every
        // resume.
        if (AppPrefs.isLoggedIn(this)) {
            logoutButton.setVisibility(View.VISIBLE);
            cancellationText.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
            cancellationText.setVisibility(View.GONE);
        }
    }
}
