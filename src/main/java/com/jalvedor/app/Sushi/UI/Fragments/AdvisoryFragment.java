/*
 * Shows an inquiry form and posts it for the house or room shown by the host activity. The submit
 * handler checks that name and phone are filled in, takes the dial code chosen in the spinner and
 * the id from HouseDetailActivity.houseId or MansionDetailActivity.roomId, and calls
 * submitInquiry. That method shows a modal progress dialog and sends the request off the main
 * thread. Back on the main thread, it clears the form on success or shows a failure toast,
 * dismissing the dialog in both cases.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestInquiry;
import com.jalvedor.app.Sushi.UI.Activity.HouseDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import app.util.RetryWithDelay;
import app.util.ApiClient;
import app.api.ApiService;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvisoryFragment extends BaseFragment {

    private EditText nameInput;
    private EditText phoneInput;
    private EditText messageInput;
    private EditText wechatInput;
    private Button submitButton;
    private String logTag = "AdvisoryFragment";
    private Spinner countrySpinner;

    ArrayAdapter<String> countryCodeAdapter;
    /**
     * Dial codes shown in the spinner. selectedCountryIndex indexes into this array and starts at
     * 0, so "+86" is sent if the user never changes the spinner.
     */
    String[] countryCodes = new String[]{"+86", "+852", "+853", "+886", "+81", "+82", "+60", "+65",
            "+66", "+61", "+1", "+44", "+49", "+33", "+34", "+39"};
    private int selectedCountryIndex = 0;
    /**
     * Kept so onDestroy can cancel a pending submission before its callbacks touch the form of a
     * destroyed fragment.
     */
    private Subscription inquirySubscription;

    @Override
    public void onDestroy() {
        if (inquirySubscription != null) {
            inquirySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advisory, null);
        // Records an analytics event each time the form view is created.
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_Inquire");
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        nameInput = (EditText) view.findViewById(R.id.et_name);
        phoneInput = (EditText) view.findViewById(R.id.et_phone);
        wechatInput = (EditText) view.findViewById(R.id.et_wechat);
        messageInput = (EditText) view.findViewById(R.id.et_msg);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        countrySpinner = (Spinner) view.findViewById(R.id.spinner);

        countryCodeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_gallery_item, countryCodes);
        countrySpinner.setAdapter(countryCodeAdapter);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored; the code string is looked up at submit time.
                selectedCountryIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked first, then the phone, and only the first missing field gets
                // a toast. WeChat and message may be left empty.
                if (nameInput.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入您的姓名", Toast.LENGTH_SHORT).show();
                } else if (phoneInput.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入您的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // The id comes from a public field of the host activity. A host of any other
                    // type sends nothing and gives no feedback. The type argument is always "0".
                    if (getActivity() instanceof HouseDetailActivity) {
                        submitInquiry(nameInput.getText().toString(), phoneInput.getText().toString(), wechatInput.getText().toString(),
                                ((HouseDetailActivity) getActivity()).houseId,
                                countryCodes[selectedCountryIndex], "0", messageInput.getText().toString());
                    } else if (getActivity() instanceof MansionDetailActivity) {
                        submitInquiry(nameInput.getText().toString(), phoneInput.getText().toString(), wechatInput.getText().toString(),
                                ((MansionDetailActivity) getActivity()).roomId,
                                countryCodes[selectedCountryIndex], "0", messageInput.getText().toString());
                    }
                }
            }
        });

    }

    private void submitInquiry(String name, String phone, String wechat, String houseId,
                               final String countryCode, String type, String message) {
        // Back presses and outside taps cannot dismiss the dialog, so it blocks the form until
        // onNext or onError dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage("提交中");
        progressDialog.setCancelable(false);//点击返回键不能取消对话框
        progressDialog.setCanceledOnTouchOutside(false);//点对话框以外不能取消对话框
        progressDialog.show();
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_Inquire"+name+"-"+phone);

        ApiService service = ApiClient.createService(ApiService.class);
        // Failures pass through RetryWithDelay(6, 3000) before reaching onError, so the dialog
        // stays up while retries run. The string "application/json" is passed to postInquiry as
        // its second argument.
        inquirySubscription = service.postInquiry(new RequestInquiry(countryCode, houseId, name, wechat, phone, message, type), "application/json")
                .retryWhen(new RetryWithDelay(6, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted leaves the dialog alone; dismissal happens only in onNext or
                        // onError.
                        Log.e(logTag, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(logTag, "onError: " + e.toString());
                        // The fragment may be detached by the time an error arrives, in which case
                        // the toast is skipped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "提交失败！", Toast.LENGTH_LONG).show();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        Log.e(logTag, "onNext: " + o.toString());
                        Toast.makeText(getActivity(), "提交成功，感谢您的支持！", Toast.LENGTH_LONG).show();
                        // Because the fields are cleared after a success, a second tap on submit
                        // hits the empty-name check instead of sending again.
                        nameInput.setText("");
                        phoneInput.setText("");
                        messageInput.setText("");
                        wechatInput.setText("");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
