package com.umeng.comm.core.image;

/**
 * 图片压缩器的抽象表示。 默认实现：
 * {@link com.umeng.comm.core.image.FileImageCompressor}
 * 
 */
public interface ImageCompressor {

    /**
     * 压缩路径为filePath的图片，并且将处理后的图片文件转换为byte[]形式的字节数据。
     * 
     * @param filePath
     *            图片的路径
     */
    public byte[] compress(String filePath);
}
