/*
 * Stand-in for the app's server (stubs/backend): an answer whose result is not the usual "0000"
 * (the legacy "1" success, "0" for "no pay password", ...), or a success whose info the app shows
 * (in the app's words: 验证码已发送, 登录成功, ...).
 */
package backend;

final class Reply {
    final String result, info;
    final Object data;

    Reply(String result, String info, Object data) {
        this.result = result;
        this.info = info;
        this.data = data;
    }
}
