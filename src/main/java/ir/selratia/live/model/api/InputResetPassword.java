/*
 * Request body holding only the new password for a reset.
 */
package ir.selratia.live.model.api;

public class InputResetPassword {

    public String new_password;
}
