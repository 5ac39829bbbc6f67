/*
 * Builds a ResideMenu on creation and attaches it to the activity. The SideMenuView methods build
 * items, keep the current item list and mark the selected one. show, hide and toggle all go
 * through openMenu and closeMenu, and the menu opens from the left.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.presentation.view.SideMenuView;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen with a side menu over its content; the menu is its navigation, which the screens it
 * opens hide.
 */
public abstract class ResideMenuActivity extends BaseActivity implements SideMenuView {

    private ResideMenu resideMenu;
    /**
     * Starts empty, so selectMenuItem called before setMenuItems changes nothing.
     */
    private List<ResideMenuItem> menuItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so the activity is set up before the menu attaches to it.
        resideMenu = new ResideMenu(this);
        resideMenu.attachToActivity(this);
    }

    /**
     * A swipe over this view does not open the menu.
     */
    public void setSwipeIgnoreArea(View view) {
        resideMenu.addIgnoredView(view);
    }

    public void toggleSideMenu() {
        if (isMenuOpen()) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    public void openMenu() {
        resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
    }

    public void closeMenu() {
        resideMenu.closeMenu();
    }

    public void setNavigationVisibility(int visibility) {
        // Any value other than VISIBLE, such as GONE or INVISIBLE, closes the menu.
        if (visibility == View.VISIBLE) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    /**
     * The menu's background shows the image of the publication now shown.
     */
    public void onPublicationChanged(String imageUri) {
        resideMenu.setBackground(Drawable.createFromPath(Uri.parse(imageUri).getPath()));
    }

    @Override
    public ResideMenuItem createMenuItem(String text, int tag, int position) {
        return createItem(null, text, tag, position);
    }

    @Override
    public ResideMenuItem createMenuItemWithIcon(String text, String icon, int position) {
        Drawable drawable = SPApplication.getGraph().assetDrawableLoader().loadDrawable(icon, 24);
        // Icon items use their position as the tag too; text items keep the tag passed in.
        return createItem(drawable, text, position, position);
    }

    private ResideMenuItem createItem(Drawable icon, String text, int tag, final int position) {
        ResideMenuItem item = new ResideMenuItem(this, icon, text);
        item.setTag(tag);
        // In this class a click only moves the highlight to this position.
        item.setOnClickListener(view -> selectMenuItem(position));
        return item;
    }

    @Override
    public void setMenuItems(List<ResideMenuItem> items, int selectedPosition) {
        // The list is replaced, not merged, before the selection is applied to it.
        menuItems = items;
        resideMenu.setMenuItems(items, ResideMenu.DIRECTION_LEFT);
        selectMenuItem(selectedPosition);
    }

    @Override
    public void selectMenuItem(int position) {
        for (int i = 0; i < menuItems.size(); i++) {
            // Exactly one item ends up selected for a valid position; an out-of-range position,
            // such as -1, clears them all.
            menuItems.get(i).setSelected(i == position);
        }
    }

    @Override
    public void showMenu() {
        openMenu();
    }

    @Override
    public void hideMenu() {
        closeMenu();
    }

    @Override
    public boolean isMenuShowing() {
        return isMenuOpen();
    }

    @Override
    public boolean isMenuOpen() {
        return resideMenu.isOpened();
    }
}
