package com.brivetor.media.mvp.view.customer;

import com.brivetor.media.base.BaseActivity;

public class CustomActivity extends BaseActivity {
}
