/*
 * Callbacks for clicks on an archive item's cover, title, details and selection toggle, and for
 * long presses, each receiving the clicked View.
 */
package com.ralsavia.reader.fragment.archive.adapter;

import android.view.View;

public interface ArchiveItemActions {

    void onCoverClick(View view);

    void onTitleClick(View view);

    void onLongClick(View view);

    void onSelectToggle(View view);

    void onDetailsClick(View view);
}
