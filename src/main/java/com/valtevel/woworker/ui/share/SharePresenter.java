package com.valtevel.woworker.ui.share;

/**
 * Presenter of the share screen: walks the destination levels and tells the screen whether it was
 * opened straight from the notification settings.
 */
interface SharePresenter {

    /**
     * Goes back one level. Returns true when already at the first level, so the screen itself may
     * close.
     */
    boolean onBackPressed();

    /** True when the screen was opened to pick an area for the notification settings. */
    boolean isDirectOpen();
}
