/*
 * ShowTipsView calls gotItClicked after its button removes the overlay.
 */
package com.weldelia.dudubusapk.view.widget.showtipsview;

/**
 * 点击提示层按钮的回调
 */
public interface ShowTipsViewInterface {
	public void gotItClicked();
}
