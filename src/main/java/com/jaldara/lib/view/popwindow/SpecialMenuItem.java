/*
 * Lightweight MenuItem holding a title, an icon, an id and its parent menu. The getters for title,
 * icon, id and visibility work. The getters for checking, enabling, shortcuts, groups, order,
 * intents, menu info and submenus throw UnsupportedOperationException. Most setters for those
 * features ignore their argument and return this for chaining. Setters that take resource ids
 * resolve them through the parent menu's context.
 */
package com.jaldara.lib.view.popwindow;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class SpecialMenuItem implements MenuItem {
	private CharSequence m_title = null;
	private Drawable m_icon = null;
	private int m_id = -1;
	/**
	 * Parent menu, used only to resolve resource ids in setIcon(int) and setTitle(int); it must be
	 * non-null before those are called.
	 */
	private SpecialMenu m_menu = null;

	private MenuItem.OnMenuItemClickListener m_listener = null;
	/**
	 * Stored alongside m_icon; besides getIconUrl, nothing in this class reads it.
	 */
	private String iconUrl;

	public SpecialMenuItem(SpecialMenu parent, CharSequence title,
			Drawable icon, int id) {
		this.m_menu = parent;
		this.m_title = title;
		this.m_icon = icon;
		this.m_id = id;
	}

	/**
	 * Returns the same value as getItemId.
	 */
	public int getM_id() {
		return m_id;
	}

	/**
	 * Unsupported queries like this one throw instead of returning a default, so callers must not
	 * use them.
	 */
	@Override
	public char getAlphabeticShortcut() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isCheckable() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isChecked() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isEnabled() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Always visible; setVisible does not change this.
	 */
	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public MenuItem setAlphabeticShortcut(char alphaChar) {
		return this;
	}

	@Override
	public MenuItem setCheckable(boolean checkable) {
		return this;
	}

	@Override
	public MenuItem setChecked(boolean checked) {
		return this;
	}

	@Override
	public MenuItem setEnabled(boolean enabled) {
		return this;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	@Override
	public void setShowAsAction(int actionEnum) {

	}

	/**
	 * Returns null rather than this, so a call on it cannot be chained.
	 */
	@Override
	public MenuItem setShowAsActionFlags(int actionEnum) {
		return null;
	}

	@Override
	public MenuItem setVisible(boolean visible) {
		return this;
	}

	/**
	 * No action view or provider is kept, and the matching setters drop their argument.
	 */
	@Override
	public View getActionView() {
		return null;
	}

	@Override
	public ActionProvider getActionProvider() {
		return null;
	}

	@Override
	public MenuItem setActionView(View view) {
		return this;
	}

	@Override
	public MenuItem setActionView(int resId) {
		return this;
	}

	@Override
	public MenuItem setActionProvider(ActionProvider actionProvider) {
		return this;
	}

	/**
	 * Action views never expand, so expand and collapse both report no change.
	 */
	@Override
	public boolean expandActionView() {
		return false;
	}

	@Override
	public boolean collapseActionView() {
		return false;
	}

	@Override
	public boolean isActionViewExpanded() {
		return false;
	}

	@Override
	public MenuItem setOnActionExpandListener(
			MenuItem.OnActionExpandListener listener) {
		return this;
	}

	@Override
	public int getGroupId() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Drawable getIcon() {
		return this.m_icon;
	}

	@Override
	public Intent getIntent() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The id given to the constructor; nothing else changes it.
	 */
	@Override
	public int getItemId() {
		return m_id;
	}

	@Override
	public ContextMenu.ContextMenuInfo getMenuInfo() {
		throw new UnsupportedOperationException();
	}

	@Override
	public char getNumericShortcut() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getOrder() {
		throw new UnsupportedOperationException();
	}

	@Override
	public SubMenu getSubMenu() {
		throw new UnsupportedOperationException();
	}

	@Override
	public CharSequence getTitle() {
		return m_title;
	}

	@Override
	public CharSequence getTitleCondensed() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasSubMenu() {
		throw new UnsupportedOperationException();
	}

	@Override
	public MenuItem setIcon(Drawable icon) {
		m_icon = icon;
		return this;
	}

	/**
	 * Loads the drawable through the parent menu's context; with a null parent this throws
	 * NullPointerException.
	 */
	@Override
	public MenuItem setIcon(int iconRes) {
		m_icon = m_menu.getM_context().getResources().getDrawable(iconRes);
		return this;
	}

	@Override
	public MenuItem setIntent(Intent intent) {
		return this;
	}

	@Override
	public MenuItem setNumericShortcut(char numericChar) {
		return this;
	}

	@Override
	public MenuItem setShortcut(char numericChar, char alphaChar) {
		return this;
	}

	@Override
	public MenuItem setOnMenuItemClickListener(
			MenuItem.OnMenuItemClickListener listener) {
		m_listener = listener;
		return this;
	}

	@Override
	public MenuItem setTitle(CharSequence title) {
		m_title = title;
		return this;
	}

	/**
	 * Uses the same lookup as setIcon(int), here for a string resource.
	 */
	@Override
	public MenuItem setTitle(int resId) {
		m_title = m_menu.getM_context().getResources().getString(resId);
		return this;
	}

	/**
	 * Unlike the other setters, this one throws instead of ignoring the value.
	 */
	@Override
	public MenuItem setTitleCondensed(CharSequence title) {
		throw new UnsupportedOperationException();
	}

}
