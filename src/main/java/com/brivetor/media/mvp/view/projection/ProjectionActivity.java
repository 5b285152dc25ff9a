/*
 * Shows the projection layout with its code image, and hides the tip and code texts once the
 * layout is set.
 */
package com.brivetor.media.mvp.view.projection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivetor.media.R;
import com.brivetor.media.base.BaseActivity;

public class ProjectionActivity extends BaseActivity {

    @BindView(R.id.iv_ercode)
    ImageView ivErCode;
    @BindView(R.id.tv_ercode)
    TextView tvErCode;
    @BindView(R.id.tv_tip)
    TextView tvTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projection);

        // INVISIBLE rather than GONE keeps both texts' space in the layout, so the image does not
        // shift if they are shown later.
        tvTip.setVisibility(View.INVISIBLE);
        tvErCode.setVisibility(View.INVISIBLE);
    }
}
