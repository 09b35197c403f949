package com.melrorex.view;

/**
 * Implemented by pager fragments that refresh when their tab becomes the visible one. The host
 * calls onShowedFragment from its page-change listener.
 */
public interface IShowedFragment {

    void onShowedFragment();
}
