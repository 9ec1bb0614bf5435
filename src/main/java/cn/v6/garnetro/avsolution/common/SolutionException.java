/*
 * Checked error that AVSolution and PlayerManager throw on a null listener or URL.
 */
package cn.v6.garnetro.avsolution.common;

/**
 * 音视频方案的参数或状态错误
 */
public class SolutionException extends Exception {

    public SolutionException(String message) {
        super(message);
    }
}
