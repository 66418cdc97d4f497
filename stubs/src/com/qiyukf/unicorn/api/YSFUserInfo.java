/*
 * Plain stand-in for the QiYu customer-service SDK (com.qiyukf.unicorn.api), which no registry
 * serves: a hosted customer-service chat is not rebuilt. Written from the app's calls; no service
 * is ever available here, so the app never opens its chat.
 */
package com.qiyukf.unicorn.api;

/** The visitor: the app's user id and its own data. */
public class YSFUserInfo {
    public String userId;
    public String data;
}
