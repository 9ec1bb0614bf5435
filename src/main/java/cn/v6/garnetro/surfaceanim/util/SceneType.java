/*
 * Gift scene levels one to three, with SP variants for levels two and three, plus NONE.
 */
package cn.v6.garnetro.surfaceanim.util;

/**
 * 礼物场景级别
 */
public enum SceneType {
	NONE, SCENE_LEVEL1, SCENE_LEVEL2, SCENE_LEVEL2_SP, SCENE_LEVEL3, SCENE_LEVEL3_SP
}
