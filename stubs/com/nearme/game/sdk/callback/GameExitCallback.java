// Stand-in for the game center SDK (a sign-in service, not rebuilt): only what the app calls.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
