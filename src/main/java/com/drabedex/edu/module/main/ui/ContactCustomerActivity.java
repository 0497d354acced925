/*
 * Static screen that only inflates its layout; it reads no extras and holds no state, so all
 * content lives in the layout.
 */
package com.drabedex.edu.module.main.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.drabedex.edu.module.main.R;

/**
 * 联系客服
 */
public class ContactCustomerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_customer);
    }
}
