/*
 * Stand-in for the app's server (stubs/backend): an error answer, {"result":code,"info":info}.
 */
package backend;

final class Fail extends RuntimeException {
    final String code;

    Fail(String code, String info) {
        super(info);
        this.code = code;
    }
}
