/*
 * Plain stand-in for the QiYu customer-service SDK (com.qiyukf.unicorn.api), which no registry
 * serves: a staffed customer-service chat is not rebuilt. Written from the app's calls.
 */
package com.qiyukf.unicorn.api;

/** Where a consultation starts from, and the agent group it goes to. */
public class ConsultSource {

    public long groupId;
    final String sourceUri;
    final String sourceTitle;
    final String custom;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
