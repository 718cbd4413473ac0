/*
 * Immutable record of one video from the parsed list. MovieAdapter shows its name and formats its
 * byte size for display.
 */
package com.lormedex.wifishare.infos;

/**
 * 电脑端共享的一个视频：名称、大小（字节）、相对路径
 */
public class VideoInfo {
    private final String name;
    private final long size;
    private final String path;

    public VideoInfo(String name, long size, String path) {
        this.name = name;
        this.size = size;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }
}
