/*
 * Builds a screen in code with a start button over a status text, and runs a network check through
 * NetCheckManager when the button is tapped or when the autoStart extra is true. The isCnRegion
 * extra is read once at creation and passed to every task. Each callback posts its update through
 * runOnUiThread, so callbacks may come from any thread. Progress shows the step type, and the
 * finished result shows as Gson JSON and re-enables the button. Leaving the screen cancels the
 * manager's task.
 */
package com.dalvevo.common.apm.netcheck.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.common.R;
import com.dalvevo.common.apm.netcheck.NetCheckManager;
import com.dalvevo.common.apm.netcheck.NetCheckResult;
import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.util.GsonUtil;

/**
 * Runs a network check (extras "isCnRegion", "autoStart") and shows its progress and result;
 * NetCheckManager uploads the result.
 */
public class NetCheckActivity extends BaseActivity {

    private TextView mStatus;
    private Button mStart;
    private boolean mIsCn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsCn = getIntent().getBooleanExtra("isCnRegion", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mStart = new Button(this);
        mStart.setText(R.string.e_common_net_check_start);
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheck();
            }
        });
        mStatus = new TextView(this);
        root.addView(mStart);
        root.addView(mStatus);
        setContentView(root);

        if (getIntent().getBooleanExtra("autoStart", false)) {
            startCheck();
        }
    }

    private void startCheck() {
        // Disabled first so a tap cannot start another task while this one runs.
        mStart.setEnabled(false);
        NetCheckManager.getInstance(this).newTask(null, null, null, mIsCn, new NetCheckManager.Callback() {
            @Override
            public void onProgress(final int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mStatus.setText(getString(R.string.e_common_net_check_progress, type));
                    }
                });
            }

            @Override
            public void onResult(final NetCheckResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mStatus.setText(GsonUtil.getGson().toJson(result));
                        // This is the only place the button is re-enabled, so a task that never
                        // reports a result keeps it disabled until the screen closes.
                        mStart.setEnabled(true);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        NetCheckManager.getInstance(this).cancelTask();
        super.onDestroy();
    }
}
