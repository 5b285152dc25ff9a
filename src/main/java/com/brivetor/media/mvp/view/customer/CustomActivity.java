/*
 * Lets the user choose which installed apps are pinned to the home screen, up to a cap given by
 * the "customCount" intent extra. The package names already pinned arrive as a JSON list in
 * "customjson" and preselect the matching entries of the list from ApkUtil.getPackages. The
 * selection lives in each AppInfoBean's selected flag. toggle() enforces the cap, and going back
 * posts the selected package names over EventBus with code 200.
 */
package com.brivetor.media.mvp.view.customer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.media.R;
import com.brivetor.media.adapter.CustomMenuAdapter;
import com.brivetor.media.base.BaseActivity;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.AppInfoBean;
import com.brivetor.media.bean.BaseBean;
import com.brivetor.media.bean.EventBusBean;
import com.brivetor.media.net.util.GsonFormatUtil;
import com.brivetor.media.util.ApkUtil;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomActivity extends BaseActivity {

    private RecyclerView rvApps;
    private CustomMenuAdapter customMenuAdapter;
    private List<AppInfoBean> apps;
    private int customCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        rvApps = findViewById(R.id.rv_apps);
        // Defaults to 0 when the extra is absent; toggle() then refuses every new selection.
        customCount = getIntent().getIntExtra("customCount", 0);
        ((TextView) findViewById(R.id.tv_tip)).setText("选择要添加到首页的应用（最多" + customCount + "个）");
        List<String> cusApps = GsonFormatUtil.formatJson(getIntent().getStringExtra("customjson"), new TypeToken<List<String>>() {
        }.getType());
        apps = ApkUtil.getPackages(this, getPackageName());
        for (AppInfoBean bean : apps) {
            // An app is marked as pinned only when its exact package name is in the JSON list.
            // Listed names with no installed app never reach getPinned, so they are dropped.
            bean.setSelected(cusApps.contains(bean.getPackageName()));
        }
        // Five columns. The key handler below moves by 5 for up and down to match this width, so
        // from cell 7 the up key lands on cell 2.
        setRecyclerViewGridManager(rvApps, RecyclerView.VERTICAL, 5);
        customMenuAdapter = new CustomMenuAdapter(this, apps);
        rvApps.setAdapter(customMenuAdapter);
        customMenuAdapter.setSelectedItem(0);
        customMenuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(BaseBean bean, int position) {
                toggle((AppInfoBean) bean);
            }
        });
        rvApps.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events act; key-up returns false and passes through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        customMenuAdapter.preItem(1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        customMenuAdapter.nextItem(1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        customMenuAdapter.preItem(5);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        customMenuAdapter.nextItem(5);
                    } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && apps.size() > 0) {
                        toggle(apps.get(customMenuAdapter.getSelectedIndex()));
                        return true;
                    } else {
                        return false;
                    }
                    // Reached only by the four direction branches; it keeps the newly highlighted
                    // cell on screen.
                    rvApps.scrollToPosition(customMenuAdapter.getSelectedIndex());
                    return true;
                }
                return false;
            }
        });
    }

    private void toggle(AppInfoBean bean) {
        // Unselecting is always allowed. Selecting is blocked once the pinned count reaches the
        // cap: with a cap of 4 and 4 apps selected, a fifth gets the toast instead.
        if (!bean.isSelected() && getPinned().size() >= customCount) {
            showToast("最多只能添加" + customCount + "个应用");
            return;
        }
        bean.setSelected(!bean.isSelected());
        customMenuAdapter.notifyDataSetChanged();
    }

    private List<String> getPinned() {
        // Rebuilt from the apps list on each call, so the order follows that list rather than the
        // order of selection.
        List<String> pinned = new ArrayList<>();
        for (AppInfoBean bean : apps) {
            if (bean.isSelected()) {
                pinned.add(bean.getPackageName());
            }
        }
        return pinned;
    }

    @Override
    public void onBackPressed() {
        // Posted before the activity finishes, on every back press, even when nothing changed.
        EventBus.getDefault().post(new EventBusBean(200, getPinned()));
        super.onBackPressed();
    }
}
