package com.dratelor.view.refresh;

/**
 * 下拉刷新控件; 只作为字段类型出现
 */
public class PtrClassicFrameLayout {
}
