package com.weldelia.dudubusapk.view.rongyun.utils;

import io.rong.imkit.plugin.IPluginModule;

/**
 * 聊天输入栏的"位置"按钮, 由 DuduExtensionModule 加入插件列表; 选点页面是 BaiduLocationActivity
 */
public class BaiDuLocationPlugin implements IPluginModule {
}
