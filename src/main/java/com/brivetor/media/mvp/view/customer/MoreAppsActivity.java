/*
 * Shows the packages returned by ApkUtil.getPackages in a five-column grid and launches the chosen
 * one by package name. The adapter's selected index is the focus: the D-pad moves it by 1 sideways
 * or by 5 vertically, and OK, Enter or a tap starts that app.
 */
package com.brivetor.media.mvp.view.customer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.media.R;
import com.brivetor.media.adapter.AllAppsMenuAdapter;
import com.brivetor.media.base.BaseActivity;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.AppInfoBean;
import com.brivetor.media.bean.BaseBean;
import com.brivetor.media.util.ApkUtil;

import java.util.List;

public class MoreAppsActivity extends BaseActivity {

    private RecyclerView rvApps;
    private AllAppsMenuAdapter allAppsMenuAdapter;
    private List<AppInfoBean> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        rvApps = findViewById(R.id.rv_apps);
        apps = ApkUtil.getPackages(this, getPackageName());
        setRecyclerViewGridManager(rvApps, RecyclerView.VERTICAL, 5);
        allAppsMenuAdapter = new AllAppsMenuAdapter(this, apps);
        rvApps.setAdapter(allAppsMenuAdapter);
        // Highlights the first cell so the key handler has a valid index from the start.
        allAppsMenuAdapter.setSelectedItem(0);
        allAppsMenuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(BaseBean bean, int position) {
                ApkUtil.startActivityByPackageName(MoreAppsActivity.this, ((AppInfoBean) bean).getPackageName());
            }
        });
        rvApps.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key-up events fall through to the final return false, so only key-down moves or
                // launches.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        allAppsMenuAdapter.preItem(1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        allAppsMenuAdapter.nextItem(1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // A step of 5 equals one row in the five-column grid set above.
                        allAppsMenuAdapter.preItem(5);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        allAppsMenuAdapter.nextItem(5);
                    } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && apps.size() > 0) {
                        ApkUtil.startActivityByPackageName(MoreAppsActivity.this, apps.get(allAppsMenuAdapter.getSelectedIndex()).getPackageName());
                        return true;
                    } else {
                        return false;
                    }
                    // Only the four direction branches reach here; this scrolls the grid so the
                    // highlighted cell stays visible.
                    rvApps.scrollToPosition(allAppsMenuAdapter.getSelectedIndex());
                    return true;
                }
                return false;
            }
        });
    }
}
