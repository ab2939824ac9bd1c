/*
 * Lets the signed-in user enter a new mobile number and send it to the server. A click on the
 * update button validates the text, hides the keyboard, then calls submitMobile. submitMobile
 * sends the number with the stored user uid on an IO thread and handles the reply on the main
 * thread. A reply with code 200 shows a toast and closes the screen; any other code shows the
 * server's error. When the device is reported offline, the request is skipped without any message.
 */
package com.ralsanix.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsanix.R;
import com.ralsanix.net.ApiClient;
import com.ralsanix.session.AppPreferences;
import com.ralsanix.util.NetworkReceiver;
import com.ralsanix.model.BaseModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MobileUpdateActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvLinkedProfilesTitle)
    TextView tvLinkedProfilesTitle;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.editMobile)
    EditText editMobile;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;

    /**
     * Holds the text read on the last update click; submitMobile receives it as its argument.
     */
    String mobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_update);
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);

        editMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Both the back arrow and the update button are routed here, and the switch on view id picks
     * the action.
     */
    @OnClick({R.id.ivBack,R.id.btnUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnUpdate:
                mobileNumber = editMobile.getText().toString();
                // An empty field gets a prompt and is never sent to the server.
                if (mobileNumber.equalsIgnoreCase("")) {
                    Toast.makeText(MobileUpdateActivity.this, "Enter mobile number", Toast.LENGTH_SHORT).show();
                } else if (mobileNumber.length()<10) {
                    Toast.makeText(MobileUpdateActivity.this, "Invalid mobile number.", Toast.LENGTH_SHORT).show();
                } else {
                   // The keyboard is hidden before the request, so the result toast is not
                   // covered.
                   closeKeyBoard(view);
                    submitMobile(mobileNumber);
                }
                break;
        }
    }

    /**
     * Sends the number only when NetworkReceiver reports a connection; otherwise it returns
     * silently. The subscription is added to the activity's subscriptions set.
     */
    public void submitMobile(String phone) {
        if (NetworkReceiver.isConnected()) {
            // Work is subscribed on the IO scheduler and observed on the main thread, so the
            // toasts and finish() in the callbacks run on the UI thread.
            subscriptions.add(ApiClient.getService().updateMobile("YOUR_API_KEY", AppPreferences.getInstance().getUserProfile().uid, phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable error) {
                            // Network or parsing failures end up here and show the raw exception
                            // text; the screen stays open so the user can retry.
                            Toast.makeText(MobileUpdateActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(BaseModel response) {
                            handleResponse(response);
                        }

                        public void handleResponse(BaseModel response) {
                            // Only code 200 counts as success and closes the activity; any other
                            // code shows the server's error message and leaves the entered number
                            // in place.
                            if (response.code == 200) {
                                Toast.makeText(MobileUpdateActivity.this, "Mobile number updated successfully", Toast.LENGTH_SHORT).show();
                                MobileUpdateActivity.this.finish();
                            } else
                                Toast.makeText(MobileUpdateActivity.this, response.error, Toast.LENGTH_SHORT).show();
                        }
                    })
            );
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view; a null view is ignored.
     */
    public void closeKeyBoard(View v){
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
