package com.v6.room.bean;

import java.io.Serializable;

/**
 * 弹幕授权消息里用户的抱拳 (BulletAuthKeyBean): 代码不读它的字段, 所以它不带字段
 */
public class HoldFistsBean implements Serializable {
}
