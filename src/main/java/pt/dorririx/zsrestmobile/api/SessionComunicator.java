/*
 * Determines the cash-day and session status for the current employee, and sends day and session
 * commands to the server. getStatus goes through getStatusSQL. When direct database access is on,
 * that path reads the latest caixadia row and an open caixa row via getLastDiaAberto, then
 * classifies them with getStatusDia into one of the status codes. If direct access is off or the
 * read yields null, it falls back to getStatusAPI. The open, close, print and message methods each
 * build a request carrying the employee id from Global and send it to a route under "session/".
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pt.dorririx.zsrestmobile.entidades.CaixaDia;
import pt.dorririx.zsrestmobile.entidades.CaixaSessao;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;

public class SessionComunicator
{
    public static final String Interface = "session/";
    public static final String ClassName = "request";
    /**
     * Status codes reported in Status.value. getStatusDia starts from 0 (DIA_POR_ABRIR), which
     * remains when no day case matches, for example a closed day dated before the valid date.
     */
    private static final int DIA_POR_ABRIR = 0;
    private static final int DIA_JA_ABERTO = 1;
    private static final int DIA_ANTERIOR_ABERTO = 2;
    private static final int DIA_FECHADO = 3;
    private static final int SESSAO_ABERTA = 4;
    private static final int SESSAO_FECHADA = 5;
    private static final int HORA_LIMITE_ATINGIDA = 6;
    private static final int SESSAO_ABERTA_OUTRO = 7;
    private static SessionComunicator mInstance = null;

    public static synchronized SessionComunicator getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new SessionComunicator();
        }
        return mInstance;
    }

    public TopStatus.Status getStatus(Context ctx)
    {
        return getStatusSQL(ctx);
    }

    /**
     * Reads database credentials from default shared preferences and returns null if any of them
     * is empty, or if any query or parse throws. Otherwise it returns a TDia filled from the first
     * rows found.
     */
    private TDia getLastDiaAberto(Context ctx, int emp)
    {
        String Host, User, Pwd;
        SharedPreferences prs = PreferenceManager.getDefaultSharedPreferences(ctx);

        Host = prs.getString("dbhost", "");
        User = prs.getString("dbuser", "");
        Pwd = prs.getString("dbpwd", "");
        if (Host.isEmpty() || User.isEmpty() || Pwd.isEmpty())
        {
            return null;
        }

        ResultSet rsdia = null;
        ResultSet rsaux = null;
        try
        {
            TDia dia = new TDia();
            // Defaults used when caixadia has no rows. The date keeps its time part, so it never
            // equals getDataVal's date-only string and the day status stays at 0.
            dia.aberto = 0;
            dia.dia = "1900-01-01 00:00:00";
            dia.empid = 0;
            dia.idcx = 0;
            DBConnection connection = new DBConnection(Host, User, Pwd);
            rsaux = connection.GetResult("SELECT TOP 1 data, aberto FROM caixadia ORDER BY data DESC");
            // Keeps the first result set so the finally block can still close it after rsaux is
            // reassigned.
            rsdia = rsaux;
            if (rsaux != null && rsaux.next())
            {
                dia.dia = rsaux.getString("data");
                // The stored value is parsed as date and time, then reformatted to date only for
                // comparison with getDataVal. A value in any other shape makes parse throw, and
                // the method returns null.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date value = formatter.parse(dia.dia);
                formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                dia.dia = formatter.format(value);
                dia.aberto = rsaux.getInt("aberto");
            }

            // The caixa lookup is narrowed to this employee only when UseSessions is 1 and
            // ValidarSessao is 1. Otherwise any open caixa for that date matches.
            if (Global.getInstance().UseSessions == 1 && Global.getInstance().ValidarSessao == 1)
            {
                rsaux = connection.GetResult("SELECT idcx,empid FROM caixa WHERE data = '" + dia.dia + "' AND status = 1 and empid=" + String.valueOf(emp));
            }
            else
            {
                rsaux = connection.GetResult("SELECT idcx,empid FROM caixa WHERE data = '" + dia.dia + "' AND status = 1");
            }
            // Only the first matching row is used. With no match, idcx stays 0, which getStatusDia
            // reads as no open session.
            if (rsaux != null && rsaux.next())
            {
                dia.empid = rsaux.getInt("empid");
                dia.idcx = rsaux.getInt("idcx");
            }
            return dia;
        }
        catch (Exception e)
        {
            Logger.w(e);
            return null;
        }
        finally
        {
            // Each GetResult opens its own connection; closing it also closes its statement and rows.
            for (ResultSet rs : new ResultSet[]{rsdia, rsaux == rsdia ? null : rsaux})
            {
                try
                {
                    if (rs != null) rs.getStatement().getConnection().close();
                }
                catch (Exception e)
                {
                    Logger.w(e);
                }
            }
        }
    }

    /**
     * Returns the business date as yyyy-MM-dd. It is today once the current time is past
     * HoraLimite today, otherwise yesterday. With HoraLimite "06:00", a call at 03:00 gives
     * yesterday's date and a call at 07:00 gives today's. If parsing fails, it returns today.
     */
    private String getDataVal()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String data = formatter.format(new Date());

        Date value = null;
        try
        {
            SimpleDateFormat limitFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // ":00" is appended and the result parsed as HH:mm:ss, so HoraLimite is expected as
            // hours and minutes.
            value = limitFormatter.parse(data + " " + Global.getInstance().HoraLimite + ":00");
            if (new Date().after(value))
            {
                return data;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            return formatter.format(calendar.getTime());
        }
        catch (ParseException e)
        {
            Logger.w(e);
        }
        return data;
    }

    /**
     * Combines the stored day, its open flag and getDataVal into one code. Same date and open
     * leads to a session check. A different date and open gives DIA_ANTERIOR_ABERTO. Same date and
     * closed gives DIA_FECHADO. Anything else stays 0.
     */
    private int getStatusDia(int empid, TDia dia)
    {
        int status = 0;
        String dataval = getDataVal();

        if (dia.dia.equals(dataval) && (dia.aberto == 1))
        {
            status = DIA_JA_ABERTO;
        }
        else if (!dia.dia.equals(dataval) && (dia.aberto == 1))
        {
            status = DIA_ANTERIOR_ABERTO;
        }
        else if (dia.dia.equals(dataval) && (dia.aberto == 0))
        {
            status = DIA_FECHADO;
        }
        // obter estado da sessão
        if (status == DIA_JA_ABERTO)
        {
            // With the day open and idcx 5, the result is SESSAO_ABERTA. It becomes
            // SESSAO_ABERTA_OUTRO only when UseSessions is 1, ValidarSessao is 2 and the row's
            // empid differs from the caller's. When idcx is 0, the result is SESSAO_FECHADA.
            if (dia.idcx != 0)
            {
                if (Global.getInstance().UseSessions == 1 && Global.getInstance().ValidarSessao == 2)
                {
                    if (dia.empid != empid)
                    {
                        status = SESSAO_ABERTA_OUTRO;
                    }
                    else
                    {
                        status = SESSAO_ABERTA;
                    }
                }
                else
                {
                    status = SESSAO_ABERTA;
                }


            }
            else
            {
                status = SESSAO_FECHADA;
            }
        }

        // hoje is after valdata only when getDataVal returned yesterday, meaning the current time
        // is before today's HoraLimite. Yesterday's HoraLimite has then already passed, so the
        // code becomes HORA_LIMITE_ATINGIDA. With HoraLimite "06:00", a call at 03:00 gives
        // HORA_LIMITE_ATINGIDA, while one at 07:00 keeps DIA_ANTERIOR_ABERTO.
        if (status == DIA_ANTERIOR_ABERTO)
        {
            try
            {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String data = formatter.format(new Date());
                Date hoje = formatter.parse(data);
                Date valdata = formatter.parse(dataval);
                if (hoje.after(valdata))
                {
                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    data = dataval + " " + Global.getInstance().HoraLimite + ":00";
                    valdata = formatter.parse(data);
                    if (new Date().after(valdata))
                    {
                        status = HORA_LIMITE_ATINGIDA;
                    }
                }
            }
            catch (Exception e)
            {
                Logger.w(e);
            }
        }
        return status;
    }

    /**
     * With direct DB on and no employee, it returns null without trying the API. When direct DB is
     * off, or getLastDiaAberto returns null, it asks the server instead.
     */
    private TopStatus.Status getStatusSQL(Context ctx)
    {
        if (Global.getInstance().UseDirectDB)
        {
            if (Global.getInstance().getEmp() == null)
            {
                return null;
            }

            TDia dia = getLastDiaAberto(ctx, Global.getInstance().getEmpID());
            if (dia != null)
            {
                TopStatus.Status stat = new TopStatus.Status();
                stat.setLastdia(dia.dia);
                stat.setValue(getStatusDia(Global.getInstance().getEmpID(), dia));
                Logger.log("log", "StatusCaixa: Dia=" + stat.getLastdia() + "; value:" + String.valueOf(stat.getValue()));
                return stat;
            }
        }
        return getStatusAPI(ctx);
    }

    private TopStatus.Status getStatusAPI(Context ctx)
    {
        // Without a current employee, it returns null before any request is built.
        if (Global.getInstance().getEmp() == null)
        {
            return null;
        }
        Request req = new Request();
        req.setEmpid(Global.getInstance().getEmpID());
        TopStatus ret = Api.getInstance(ctx).sendRequest(ClassName, req, Interface + "getStatus", TopStatus.class);
        return ret != null ? ret.getStatus() : null;
    }

    /**
     * openDay, closeSession and closeDay send only the employee id and return sendRequest's result
     * unchanged, which may be null.
     */
    public SessionResponse openDay(Context ctx)
    {
        Request req = new Request();
        req.setEmpid(Global.getInstance().getEmpID());
        return Api.getInstance(ctx).sendRequest(ClassName, req, Interface + "openDay", SessionResponse.class);
    }

    public CaixaResponse closeSession(Context ctx)
    {
        Request req = new Request();
        req.setEmpid(Global.getInstance().getEmpID());
        return Api.getInstance(ctx).sendRequest(ClassName, req, Interface + "closeSession", CaixaResponse.class);
    }

    public SessionResponse closeDay(Context ctx)
    {
        Request req = new Request();
        req.setEmpid(Global.getInstance().getEmpID());
        return Api.getInstance(ctx).sendRequest(ClassName, req, Interface + "closeDay", SessionResponse.class);
    }

    /**
     * The opening balance is sent as saldoinicial alongside the employee id.
     */
    public CaixaResponse openSession(Context ctx, double initialval)
    {
        OpenSessionRequest req = new OpenSessionRequest();
        req.setEmpid(Global.getInstance().getEmpID());
        req.setSaldoinicial(initialval);
        return Api.getInstance(ctx).sendRequest(ClassName, req, Interface + "openSession", CaixaResponse.class);
    }

    public ResponseMessage printSession(Context ctx)
    {
        // Uses the private SessionRequest, which has the same single empid field as Request.
        SessionRequest req = new SessionRequest();
        req.setEmpid(Global.getInstance().getEmpID());
        return Api.getInstance(ctx).sendRequest(ClassName, req, Interface + "printSession", ResponseMessage.class);
    }

    /**
     * posto and msg are sent with the employee id.
     */
    public ResponseMessage sendMessage(Context ctx, int posto, String msg)
    {
        SendMessageRequest req = new SendMessageRequest();
        req.setEmpid(Global.getInstance().getEmpID());
        req.setPosto(posto);
        req.setMsg(msg);
        return Api.getInstance(ctx).sendRequest(ClassName, req, Interface + "sendMessage", ResponseMessage.class);
    }

    /**
     * Response holder unwrapped by getStatusAPI. getStatusSQL builds a Status directly instead.
     */
    public static class TopStatus
    {
        private Status status;

        @SuppressWarnings("WeakerAccess")
        public TopStatus()
        {
        }

        public Status getStatus()
        {
            return status;
        }

        public void setStatus(Status s)
        {
            status = s;
        }

        @SuppressWarnings("WeakerAccess")
        public static class Status
        {
            /**
             * One of the status codes 0 to 7. lastdia is the stored day string, date only when it
             * was read from a row.
             */
            private int value;
            private String lastdia;

            public int getValue()
            {
                return value;
            }

            public void setValue(int value)
            {
                this.value = value;
            }

            public String getLastdia()
            {
                return lastdia;
            }

            void setLastdia(String lastdia)
            {
                this.lastdia = lastdia;
            }
        }
    }

    /**
     * Response of openDay and closeDay, with a CaixaDia list in print.
     */
    public static class SessionResponse extends ResponseMessage
    {
        private ArrayList<CaixaDia> print;

        @SuppressWarnings("unused")
        public SessionResponse()
        {
        }

        public ArrayList<CaixaDia> getPrint()
        {
            return print;
        }

        public void setPrint(ArrayList<CaixaDia> print)
        {
            this.print = print;
        }
    }

    private static class SessionRequest
    {
        private int empid;

        void setEmpid(int empid)
        {
            this.empid = empid;
        }
    }

    private static class SendMessageRequest extends SessionRequest
    {
        private int posto;
        private String msg;

        @SuppressWarnings("unused")
        public int getPosto()
        {
            return posto;
        }

        public void setPosto(int posto)
        {
            this.posto = posto;
        }

        @SuppressWarnings("unused")
        public String getMsg()
        {
            return msg;
        }

        public void setMsg(String msg)
        {
            this.msg = msg;
        }
    }

    private static class OpenSessionRequest extends SessionRequest
    {
        private double saldoinicial;

        void setSaldoinicial(double saldoinicial)
        {
            this.saldoinicial = saldoinicial;
        }
    }

    /**
     * Response of openSession and closeSession, with a CaixaSessao list in print.
     */
    public static class CaixaResponse extends ResponseMessage
    {
        private ArrayList<CaixaSessao> print;

        public CaixaResponse()
        {
        }

        public ArrayList<CaixaSessao> getPrint()
        {
            return print;
        }

        public void setPrint(ArrayList<CaixaSessao> print)
        {
            this.print = print;
        }
    }

    /**
     * Result of getLastDiaAberto. An idcx of 0 means no open caixa row was found for dia.
     */
    private static class TDia
    {
        int idcx;
        int empid;
        String dia;
        int aberto;
    }
}
