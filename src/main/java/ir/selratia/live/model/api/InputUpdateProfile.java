/*
 * Profile update request fields, all plain strings, including the birth date.
 */
package ir.selratia.live.model.api;

public class InputUpdateProfile {

    public String fname;
    public String lname;
    public String email;
    public String address;
    public String gender;
    public String birth_date;
}
