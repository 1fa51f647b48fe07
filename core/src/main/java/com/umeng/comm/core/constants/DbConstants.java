package com.umeng.comm.core.constants;

/**
 * 数据库常量
 */
public final class DbConstants {

    /**
     * DB Name
     */
    public static final String DB_NAME = "umeng_community.db";

    /**
     * DB version
     */
    public static int DB_VERSION = 260;

    /**
     * 数据库大小
     */
    public static float DB_SIZE_M = 2.5F;
}
