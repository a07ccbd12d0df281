package com.selvirel.tenyear.adapter;

/**
 * 多布局适配器：BaseHasTypeBean 按它选择各自的布局
 */
public class CommonMultipleTypeAdapter {
}
