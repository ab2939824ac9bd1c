/*
 * One layout holds two panels, and only the presence of the "shareBy" extra decides which one is
 * visible. Both buttons are wired in either case. Each button starts the next screen and then
 * finishes this one, so back never returns here.
 */
package com.ralsanix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsanix.R;
import com.ralsanix.model.login.ShareBy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Referral screen. Opened after login with a "shareBy" extra, it shows who referred the user and
 * goes on to MainActivity. Opened from the login skip button without it, it takes a referral code
 * and returns to LoginActivity with the code as "shareCode".
 */
public class RefferActivity extends BaseActivity {

    LinearLayout layoutReferrer, layoutCode;
    CircleImageView imgUser;
    TextView txtReferrerName;
    Button btnContinue, btnSubmit;
    EditText edtReferralCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same order as TaskActivity: the content view is set before super.onCreate.
        setContentView(R.layout.activity_reffer);
        super.onCreate(savedInstanceState);
        layoutReferrer = findViewById(R.id.layoutReferrer);
        layoutCode = findViewById(R.id.layoutCode);
        imgUser = findViewById(R.id.imgUser);
        txtReferrerName = findViewById(R.id.txtReferrerName);
        btnContinue = findViewById(R.id.btnContinue);
        edtReferralCode = findViewById(R.id.edtReferralCode);
        btnSubmit = findViewById(R.id.btnSubmit);

        if (getIntent().hasExtra("shareBy")) {
            ShareBy shareBy = getIntent().getParcelableExtra("shareBy");
            // In this mode the referrer panel is shown and code entry is hidden. With no image
            // URL, imgUser keeps whatever its layout gives it.
            layoutReferrer.setVisibility(View.VISIBLE);
            layoutCode.setVisibility(View.GONE);
            txtReferrerName.setText(shareBy.share_by_name);
            // The image is loaded only when a URL is present.
            if (!TextUtils.isEmpty(shareBy.image)) {
                Picasso.with(this).load(shareBy.image).into(imgUser);
            }
        } else {
            layoutReferrer.setVisibility(View.GONE);
            layoutCode.setVisibility(View.VISIBLE);
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue goes straight to MainActivity, and finish removes this screen from the
                // back stack.
                startActivity(new Intent(RefferActivity.this, MainActivity.class));
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected. A single space passes TextUtils.isEmpty and is
                // sent as the code.
                String code = edtReferralCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(RefferActivity.this, "Enter referral code", Toast.LENGTH_SHORT).show();
                } else {
                    // LoginActivity sends this code with the login call.
                    startActivity(new Intent(RefferActivity.this, LoginActivity.class).putExtra("shareCode", code));
                    // No result is returned. A new LoginActivity is started instead, and it
                    // receives the code as an extra of its own intent.
                    finish();
                }
            }
        });
    }
}
