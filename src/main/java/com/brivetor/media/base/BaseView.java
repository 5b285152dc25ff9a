/*
 * Marker interface with no methods. It bounds the view type that a BaseMvpActivity attaches to its
 * presenter.
 */
package com.brivetor.media.base;

public interface BaseView {
}
