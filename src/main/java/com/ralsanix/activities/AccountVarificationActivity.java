/*
 * Shows the activity_account_varification layout on creation and adds nothing else beyond what
 * BaseActivity provides.
 */
package com.ralsanix.activities;

import android.os.Bundle;

import com.ralsanix.R;

public class AccountVarificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_varification);
    }
}
