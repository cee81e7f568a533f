// Stand-in for libGDX's Android backend under Robolectric: the configuration handed to
// initialize()/initializeForView(). The project sets none of its fields, and the stand-in's
// surface has nothing to configure, so it is empty.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
}
