/*
 * Connects MovieDetailVideoActivity's view fields to views found by id in a source view, and
 * routes play-button clicks to onClickPlay through a debouncing listener. unbind reverses this by
 * clearing every field and the click listener, and it may run only once.
 */
package com.brivetor.media.mvp.view.movie;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class MovieDetailVideoActivity_ViewBinding implements Unbinder {
    private MovieDetailVideoActivity target;

    /**
     * Keeps the play button's view so unbind can remove its click listener after target's fields
     * are cleared.
     */
    private View view7f08005e;

    public MovieDetailVideoActivity_ViewBinding(MovieDetailVideoActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public MovieDetailVideoActivity_ViewBinding(final MovieDetailVideoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, so a
        // layout mismatch fails at bind time.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tvDirector'", TextView.class);
        target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyRight'", TextView.class);
        // The play button is looked up once as a plain view, then cast for the field and reused
        // for the listener.
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClickPlay'");
        target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", Button.class);
        view7f08005e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickPlay(clicked);
            }
        });
        target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btnCollect'", Button.class);
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MovieDetailVideoActivity target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvName = null;
        target.tvDirector = null;
        target.tvStar = null;
        target.tvYear = null;
        target.tvIntro = null;
        target.tvCopyRight = null;
        target.btnPlay = null;
        target.btnCollect = null;
        target.rvItem = null;

        view7f08005e.setOnClickListener(null);
        view7f08005e = null;
    }
}
