// Stand-in for the X3D engine (host of the game): the callback the engine's dialogs answer through.
package com.obvifen.x3dgame;

public interface X3DListener {
    void x3dCallback();
}
