/*
 * Minimal request body carrying only an employee id, set through its one setter.
 */
package pt.dorririx.zsrestmobile.api;

@SuppressWarnings("unused")
public class Request
{
    private int empid;

    public void setEmpid(int empid)
    {
        this.empid = empid;
    }
}
