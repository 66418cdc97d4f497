/*
 * Plain stand-in for the QiYu customer-service SDK (com.qiyukf.unicorn.api), which no registry
 * serves: a hosted customer-service chat is not rebuilt. Written from the app's calls; no service
 * is ever available here, so the app never opens its chat.
 */
package com.qiyukf.unicorn.api;

/** Where a consultation starts from, and the agent group it goes to. */
public class ConsultSource {

    public long groupId;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
    }
}
