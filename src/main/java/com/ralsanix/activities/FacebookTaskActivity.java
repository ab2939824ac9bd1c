/*
 * Screen that only inflates the activity_facebook_task layout when created.
 */
package com.ralsanix.activities;

import android.os.Bundle;

import com.ralsanix.R;

public class FacebookTaskActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_task);
    }
}
