/*
 * Builds a lookup key by joining class ID, class name and method name with "--", for example
 * 7--Foo--bar, either from a NativeMethodInfo or from three separate strings.
 */
package com.hf.h5tonativeapmmodule.utils;

import com.hf.h5tonativeapmmodule.info.NativeMethodInfo;

/**
 * @Description: 由类ID、类名和方法名生成唯一键
 */
public class UniqueKeyGenerateUtils {
    public static String generateKeyByMethodInfo(NativeMethodInfo methodInfo) {
        if (methodInfo == null) {
            return null;
        }
        return methodInfo.methodClassId + "--" + methodInfo.methodClassName + "--" + methodInfo.methodName;
    }

    /**
     * Null arguments are not rejected here; StringBuilder appends each one as the text null.
     */
    public static String generateKeyByParams(String methodClassId, String methodClassName, String methodName) {
        StringBuilder sb = new StringBuilder();
        sb.append(methodClassId).append("--").append(methodClassName).append("--").append(methodName);
        return sb.toString();
    }
}
