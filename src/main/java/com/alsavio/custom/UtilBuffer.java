/*
 * Overwrites each 4-byte frame's last two bytes with its first two, in place, returning the same
 * buffer.
 */
package com.alsavio.custom;

import java.nio.ByteBuffer;

public class UtilBuffer {

    public static ByteBuffer change(ByteBuffer bf, int offset, int size) {
        ByteBuffer mBbyteBuffer = bf;
        if (bf != null) {
            // size / 4 truncates: size 10 rewrites two frames and leaves two bytes untouched.
            for (int i = 0, length = (int) (size / 4); i < length; i++) {
                mBbyteBuffer.put((int) (i * 4 + offset + 2),
                        bf.get((int) ((i * 4 + offset))));
                mBbyteBuffer.put((int) ((i * 4 + offset + 3)),
                        bf.get((int) ((i * 4 + offset) + 1)));
            }
        }
        return mBbyteBuffer;
    }
}
