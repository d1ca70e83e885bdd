/*
 * Sign-in request body; the tests put an MD5 hash in password.
 */
package ir.selratia.live.model.api;

public class InputAuthenticate {

    public String username;
    public String password;
}
