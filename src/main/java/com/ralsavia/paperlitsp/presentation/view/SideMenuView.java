package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.billing.services.BillingSPService;
import com.special.ResideMenu.b_2;

import java.util.List;

/**
 * Side menu contract. The entry type returned by the create methods is the one setMenuItems takes,
 * with selectedPosition marking the selected entry.
 */
public interface SideMenuView {

    BillingSPService getBillingService();

    b_2 createMenuItem(String text, int tag, int position);

    b_2 createMenuItemWithIcon(String text, String icon, int position);

    void setMenuItems(List<b_2> items, int selectedPosition);

    void selectMenuItem(int position);

    void showMenu();

    void hideMenu();

    boolean isMenuShowing();

    boolean isMenuOpen();

}
