/*
 * Fills ExitDialog's two Button fields and its TextView from a view tree, by default the dialog
 * window's decor view, and nulls them again on unbind.
 */
package com.brivetor.media.mvp.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class ExitDialog_ViewBinding implements Unbinder
{
    private ExitDialog target;

    public ExitDialog_ViewBinding(ExitDialog target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public ExitDialog_ViewBinding(ExitDialog target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or has another view
        // type.
        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind()
    {
        ExitDialog target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLeft = null;
        target.btnRight = null;
        target.tvTip = null;
    }
}
