package io.vov.vitamio.utils;

/**
 * 功能：用于拷贝并行字节
 */
public class UtilByteCopy {
    /**
     * 拷贝右声道
     * @param byteData 样本数据
     * @param offset 偏移量
     * @param sizeInBytes 样本长度
     * @return 修改过的样本数据
     */
    public static byte[] copyLeftToRight(byte[] byteData, int offset, int sizeInBytes) {
        // A null array is returned as is, with nothing copied.
        if (byteData == null) {
            return byteData;
        }
        // Works in whole 4-byte frames, so 10 bytes gives 2 frames and leaves the last 2
        // untouched.
        int halfSizeInBytes = sizeInBytes / 4;
        for (int i = 0; i < halfSizeInBytes; i++) {
            byteData[i * 4 + offset + 2] = byteData[i * 4 + offset];
            byteData[i * 4 + offset + 3] = byteData[i * 4 + offset + 1];
        }
        return byteData;
    }
}
