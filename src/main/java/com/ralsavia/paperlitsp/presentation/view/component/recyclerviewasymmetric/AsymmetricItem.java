package com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric;

import android.os.Parcelable;

/**
 * How many rows and columns an item of an asymmetric grid takes.
 */
public interface AsymmetricItem extends Parcelable {

    int getRowSpan();

    int getColumnSpan();
}
