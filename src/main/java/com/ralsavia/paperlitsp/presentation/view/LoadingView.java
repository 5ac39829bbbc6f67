/*
 * BaseView plus a single boolean toggle for the visibility of the loading indicator.
 */
package com.ralsavia.paperlitsp.presentation.view;

public interface LoadingView extends BaseView {

    void setLoadingVisible(boolean value);

}
