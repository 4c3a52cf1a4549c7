/*
 * Request body pairing an employee id with the new password to set; it is plain getters and
 * setters with no checks on the values.
 */
package pt.dorririx.zsrestmobile.api;

public class ChangePasswordRequest {
    private int empid;
    private String newPassword;

    public int getEmpid() {
        return empid;
    }

    public void setEmpid(int empid) {
        this.empid = empid;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
