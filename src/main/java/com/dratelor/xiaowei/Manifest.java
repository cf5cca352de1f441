/*
 * Holds permission names as string constants in a nested permission class, for reference from
 * code.
 */
package com.dratelor.xiaowei;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE="com.dratelor.soovviIntl5.permission.MIPUSH_RECEIVE";
        public static final String WRITE_MEDIA_STORAGE="android.permission.WRITE_MEDIA_STORAGE";
    }
}
