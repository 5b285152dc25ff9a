package com.brivetor.media.mvp.view.customer;

import com.brivetor.media.base.BaseActivity;

public class MoreAppsActivity extends BaseActivity {
}
