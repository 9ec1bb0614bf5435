package cn.v6.infocard.entity;

import java.io.Serializable;

/**
 * 资料卡接口content的一节: CP 信息. 资料卡内容打包时以序列化传递; 应用的代码还不读它的字段.
 */
public class InfoCardCPInfo implements Serializable {
}
