/*
 * Common Serializable parent, so beans can be passed around as one type, as the adapter click
 * callback does.
 */
package com.brivetor.media.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
