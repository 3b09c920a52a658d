/*
 * On each global layout, reads the window's keyboard height through ChannelUtil and passes it to
 * the callback only when it differs from the last passed value.
 */
package app.login.ui;

import android.view.ViewTreeObserver;
import android.view.Window;

import app.subscribe.ui.ChannelUtil;

/**
 * 键盘高度监听器，用于获取soft input键盘高度
 */
public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Window window;
    /**
     * One-element array supplied by the caller, so the last passed height persists between
     * layouts; it needs at least one element.
     */
    public final int[] lastHeight;
    public final ErrorCodeListener callback;

    public KeyboardHeightListener(Window window, int[] lastHeight, ErrorCodeListener callback) {
        this.window = window;
        this.lastHeight = lastHeight;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        int currentHeight = ChannelUtil.INSTANCE.getKeyboardHeight(this.window);
        if (this.lastHeight[0] != currentHeight) {
            // The height is the onError argument; lastHeight[0] is updated only after the call
            // returns, so if the callback throws, the same height is passed again on the next
            // layout.
            this.callback.onError(currentHeight);
            lastHeight[0] = currentHeight;
        }
    }

}
