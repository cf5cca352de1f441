package com.dratelor.view;

/**
 * 网页加载进度条; 只作为字段类型出现
 */
public class PageProgressView {
}
