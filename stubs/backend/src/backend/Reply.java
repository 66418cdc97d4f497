/*
 * Stand-in for the app's server (stubs/backend): an answer whose result is not the usual "0000"
 * (the legacy "1" success, "0" for "no pay password", ...).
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
