package com.dratelor.view.animate;

/**
 * 平移动画辅助类; 只作为字段类型出现
 */
public class TranslateAnimateHelper {
}
