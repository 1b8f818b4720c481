/*
 * A marker type for a status value; its implementations carry no data.
 */
package com.alpha.showcase.ui.ads;

public interface AdState {
}
