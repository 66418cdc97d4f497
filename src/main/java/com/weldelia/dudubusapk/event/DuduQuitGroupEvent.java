package com.weldelia.dudubusapk.event;

/**
 * @Description: DUDU群列表退群事件
 */

public class DuduQuitGroupEvent {
}
