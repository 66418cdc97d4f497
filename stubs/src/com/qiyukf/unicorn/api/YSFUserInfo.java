/*
 * Plain stand-in for the QiYu customer-service SDK (com.qiyukf.unicorn.api), which no registry
 * serves: a staffed customer-service chat is not rebuilt. Written from the app's calls.
 */
package com.qiyukf.unicorn.api;

/** The visitor: the app's user id and its own data. */
public class YSFUserInfo {
    public String userId;
    public String data;
}
