/*
 * Ties an activity to a presenter for the activity's whole life. The subclass supplies the
 * presenter, which is attached with the activity as its view before creation continues and
 * detached after destruction.
 */
package com.brivetor.media.base;

import android.os.Bundle;

public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so mPresenter is ready for subclass code after its own super
        // call. A null presenter fails on the next line.
        mPresenter = createPresenter();
        // The subclass must itself implement V.
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on, the presenter's getView returns null.
        mPresenter.detachView();
    }
}
