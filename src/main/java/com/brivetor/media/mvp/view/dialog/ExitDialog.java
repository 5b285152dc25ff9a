/*
 * Shows a two-button prompt that closes itself after 5000 ms if nothing happens. The dialog's
 * Handler receives a delayed MSG_AUTO_FINISH message. sendSignal restarts that delay: it runs once
 * in onCreate, then whenever either button gains or loses focus. A click on either button first
 * reports to the optional OnExitListener, then cancels the pending message and dismisses. setTips
 * fills the bound views and sets autoClose, which both sendSignal and the handler read.
 */
package com.brivetor.media.mvp.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.brivetor.media.R;
import com.brivetor.media.base.BaseDialog;

/**
 * description ：自定义退出窗口
 */
public class ExitDialog extends BaseDialog
{
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private static final int MSG_AUTO_FINISH = 257;
    /**
     * Checked when the timeout is posted and again when it arrives. Turning it off after a message
     * is already queued still prevents the dismissal.
     */
    private boolean autoClose = true;

    public void setOnExitListener(OnExitListener onExitListener)
    {
        this.onExitListener = onExitListener;
    }

    private OnExitListener onExitListener;

    public ExitDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        sendSignal();
        btnLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onExitListener != null)
                {
                    onExitListener.onLeftClick();
                }
                // Cancels the pending timeout so a message queued before the click cannot call
                // dismiss again later.
                handler.removeMessages(MSG_AUTO_FINISH);
                dismiss();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onExitListener != null)
                {
                    onExitListener.onRightClick();
                }
                handler.removeMessages(MSG_AUTO_FINISH);
                dismiss();
            }
        });
        btnLeft.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Any focus change, gained or lost, restarts the countdown. A move at 3000 ms
                // pushes the close to 8000 ms after opening.
                sendSignal();
            }
        });
        btnRight.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                sendSignal();
            }
        });
    }

    // Dismisses the dialog when the auto-close timer fires
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == MSG_AUTO_FINISH)
            {
                if (autoClose)
                {
                    dismiss();
                }
            }
        }
    };

    public void sendSignal()
    {
        if (autoClose)
        {
            // Removing first keeps at most one timeout queued, so repeated calls extend the delay
            // rather than stacking.
            handler.removeMessages(MSG_AUTO_FINISH);
            handler.sendEmptyMessageDelayed(MSG_AUTO_FINISH, 5000);
        }

    }

    public void setTips(String tips, String leftTips, String rightTips, boolean autoClose)
    {
        // Writes straight into the bound views, so the fields must already be bound or these calls
        // hit null.
        tvTip.setText(tips);
        btnLeft.setText(leftTips);
        btnRight.setText(rightTips);
        this.autoClose = autoClose;

    }

    public interface OnExitListener
    {
        void onLeftClick();

        void onRightClick();
    }


}
