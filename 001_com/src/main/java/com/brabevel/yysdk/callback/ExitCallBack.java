package com.brabevel.yysdk.callback;

/**
 * Told when the player confirmed leaving the game.
 */
public interface ExitCallBack {

    void exit();
}
