/*
 * Connects MovieDetailTvActivity's annotated fields to views in the layout and routes btn_play
 * clicks to onClickPlay. The constructor finds each required id under the source view and casts
 * it. ButterKnife's findRequired helpers throw if a view is missing or has the wrong type. unbind
 * nulls every bound field and detaches the click listener, so the views are no longer held.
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

public class MovieDetailTvActivity_ViewBinding implements Unbinder {
  private MovieDetailTvActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View btnPlayView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public MovieDetailTvActivity_ViewBinding(MovieDetailTvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MovieDetailTvActivity_ViewBinding(final MovieDetailTvActivity target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tvDirector'", TextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyRight'", TextView.class);
    target.rvCount = Utils.findRequiredViewAsType(source, R.id.rv_count, "field 'rvCount'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClickPlay'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", Button.class);
    btnPlayView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // press starts playback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btnCollect'", Button.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MovieDetailTvActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvUpdate = null;
    target.tvDirector = null;
    target.tvStar = null;
    target.tvYear = null;
    target.tvIntro = null;
    target.tvCopyRight = null;
    target.rvCount = null;
    target.btnPlay = null;
    target.btnCollect = null;
    target.rvItem = null;

    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
  }
}
