/*
 * Callback for an action string on a publication, or for a link given as a URL and a title.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitsp.model.PublicationModelList;

public interface ItemActionListener {

    void onItemAction(PublicationModelList publication, String action);

    void onLinkAction(String url, String title);

}
