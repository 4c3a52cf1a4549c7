/*
 * Mutable record of a request id, a tipoRequest int, origin and destination pairs of mesa and
 * lugar ints, a motivoQuebra int and a long created value, each stored through plain accessors
 * with no checks.
 */
package pt.dorririx.zsrestmobile.entidades;

public class ServerRequest {

    private int id, tipoRequest;
    private int mesaOrigem;
    private int lugarOrigem;
    private int mesaDestino;
    private int lugarDestino;
    private int motivoQuebra;
    /**
     * All fields default to 0 until set, so a zero created or motivoQuebra can't be told apart
     * from one never assigned.
     */
    private long created;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTipoRequest() {
        return tipoRequest;
    }

    public void setTipoRequest(int tipoRequest) {
        this.tipoRequest = tipoRequest;
    }

    public int getMesaOrigem() {
        return mesaOrigem;
    }

    public void setMesaOrigem(int mesaOrigem) {
        this.mesaOrigem = mesaOrigem;
    }

    public int getLugarOrigem() {
        return lugarOrigem;
    }

    public void setLugarOrigem(int lugarOrigem) {
        this.lugarOrigem = lugarOrigem;
    }

    public void setMesaDestino(int mesaDestino) {
        this.mesaDestino = mesaDestino;
    }

    public void setLugarDestino(int lugarDestino) {
        this.lugarDestino = lugarDestino;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getMotivoQuebra() {
        return motivoQuebra;
    }

    public void setMotivoQuebra(int motivoQuebra) {
        this.motivoQuebra = motivoQuebra;
    }
}
