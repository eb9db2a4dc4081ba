package com.gardaria.zhangwo.widget;

/**
 * 标记接口
 */
public interface ItemMarker {

}
