/*
 * Shows a three-button choice (live, history, home), hands the picked option back to the calling
 * activity as RESULT_OK with an int "type" extra, then closes. A Handler-driven timer closes the
 * dialog with no result after 5 seconds without activity. sendSignal restarts that timer when the
 * dialog is created and whenever any button gains or loses focus. onDestroy drops any pending
 * timer message.
 */
package com.brivetor.media.mvp.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivetor.media.R;
import com.brivetor.media.base.BaseActivity;

public class HistoryExitDialogActivity extends BaseActivity {

    @BindView(R.id.btn_live)
    Button btnLive;
    @BindView(R.id.btn_history)
    Button btnHistory;
    @BindView(R.id.btn_home)
    Button btnHome;


    /**
     * The three HISTORY_EXIT_* values are the possible "type" extras. MSG_AUTO_FINISH has the same
     * value, 257, as HISTORY_EXIT_TO_LIVE, but it is only used as a Handler message code, so the
     * two never mix.
     */
    public static final int HISTORY_EXIT_TO_LIVE = 257;
    public static final int HISTORY_EXIT_TO_HISTORY = 258;
    public static final int HISTORY_EXIT_TO_HOME = 259;
    private static final int MSG_AUTO_FINISH = 257;

    /**
     * Created on the main thread, so the delayed message runs finish on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_AUTO_FINISH) {
               finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_exit_dialog);

        sendSignal();
        // This listener fires on both focus gain and loss, so moving between buttons resets the
        // timer. For example, a move at 3 s pushes the close to 8 s.
        btnLive.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                sendSignal();
            }
        });

        btnHistory.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                sendSignal();
            }
        });

        btnHome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                sendSignal();
            }
        });
    }

    @OnClick(R.id.btn_live)
    public void onClickLive(View view) {
        exit(HISTORY_EXIT_TO_LIVE);
    }

    @OnClick(R.id.btn_history)
    public void onClickHistory(View view) {
        exit(HISTORY_EXIT_TO_HISTORY);
    }

    @OnClick(R.id.btn_home)
    public void onClickHome(View view) {
        exit(HISTORY_EXIT_TO_HOME);
    }

    /**
     * The caller reads the choice under the key "type", and setResult must come before finish for
     * it to be delivered.
     */
    private void exit(int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void sendSignal() {
        // Removing the pending message first keeps at most one queued, so the close always happens
        // 5000 ms after the latest call.
        mHandler.removeMessages(MSG_AUTO_FINISH);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_FINISH, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a queued message from calling finish after the activity is destroyed.
        mHandler.removeMessages(MSG_AUTO_FINISH);
    }
}
