/*
 * Gives a no-argument constructor that fixes the parent's six sizes.
 */
package com.player.util;

public class SimpleEGLConfigChooser extends ComponentSizeChooser {
    public SimpleEGLConfigChooser() {
        super(5, 6, 5, 0, 0, 0);
    }
}
