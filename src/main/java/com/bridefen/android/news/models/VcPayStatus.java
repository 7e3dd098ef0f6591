/*
 * An empty model that relies only on ModelBase for its Parcelable methods.
 */
package com.bridefen.android.news.models;

public class VcPayStatus extends ModelBase {
}
