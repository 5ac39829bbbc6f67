/*
 * Contract for a side menu host. It builds ResideMenuItem entries from text with an int tag or an
 * icon string, installs a list with a selected position, selects, shows and hides the menu, and
 * exposes the billing service.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.billing.services.BillingSPService;
import com.special.ResideMenu.ResideMenuItem;

import java.util.List;

public interface SideMenuView {

    BillingSPService getBillingService();

    ResideMenuItem createMenuItem(String text, int tag, int position);

    ResideMenuItem createMenuItemWithIcon(String text, String icon, int position);

    void setMenuItems(List<ResideMenuItem> items, int selectedPosition);

    void selectMenuItem(int position);

    void showMenu();

    void hideMenu();

    boolean isMenuShowing();

    boolean isMenuOpen();

}
