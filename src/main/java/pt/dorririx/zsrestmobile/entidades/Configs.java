/*
 * Carries application settings as one object whose fields map to JSON keys through Gson, with
 * getters and setters for most fields and a few boolean switches read through methods named
 * differently from their fields. Field initializers give defaults such as pessoasMesa 1,
 * bloquearmesa 1, brokerPort 1883, horalimite "00:00" and an empty flags list, while fields
 * without initializers start at 0, false or null. Only getVersaoservidor substitutes a value on
 * read; every other getter returns the field as stored.
 */
package pt.dorririx.zsrestmobile.entidades;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class Configs {

    /**
     * Many switches are ints rather than booleans, and no setter checks their range, so any int
     * value is accepted and returned unchanged.
     */
    private int pessoasMesa = 1, OrdenacaoProdutos = 0,validarmesa = 0,bloquearmesa = 1,
            usesessoes = 0, validarsessao = 0, useprecos, portugal, posto, armazem, sistemaMenus = 0;
    /**
     * None of these Strings has an initializer, so each is null until it is set or read from JSON.
     */
    private String countryCode, zonasPosto, moedaext, titulo, moeda, cabecalho, rodape,logotipo,wallpaper, banner;
    /**
     * dbhost, dbuser and dbpwd start as empty Strings and horalimite as "00:00". The other Strings
     * on this line have no default and read as null when not set.
     */
    private String dbhost="", dbuser="", dbpwd="", horalimite="00:00",apilogin,apipass,apinif,seamlessid,seamlessterminal,seamlesspass,nifptkey,versaoservidor;
    /**
     * brokerPort defaults to 1883 when nothing sets it, seamless starts at 0, and the rest take
     * the values written here.
     */
    private int brokerPort = 1883, seamless,seamlessdemo=0, imprimirmenus=1,aprovacaoementa=0,tipogravacao=0;
    private boolean zicket;
    private int vendabalcao, autorizaconta,mbway,mbwaytpa;
    private int meowallet;
    private int meosandbox;
    private int vendersemstock=0,useDisponibilidadeProdutos=0,cartoesassociados=0,use_gorjeta=0,gorjeta_pouco=0,gorjeta_satisfeito=0,gorjeta_muito=0,gorjeta_contabilizar=0, permiteanulacoes, usefreebee;
    /**
     * A float keeps only about seven significant decimal digits, so values stored here lose
     * precision that a double would keep.
     */
    private float gorjeta_iva=0, precovariavel;
    private int activarcartoes=0, precosazero;
    /**
     * With no initializer, wallpapers is null, not empty, unless it is set.
     */
    private ArrayList<String> wallpapers;
    private boolean desenhoMesas;

    private String dpg;

    /**
     * The annotation fixes the JSON key as "flags". The initializer makes getFlags return an empty
     * list instead of null when that key is absent, provided the object is built through the
     * no-argument constructor.
     */
    @SerializedName("flags")
    private List<Integer> flags = new ArrayList<>();
   
    /**
     * Returns useSumUp directly under a different name. The field stays false unless the
     * "useSumUp" key sets it.
     */
    public boolean sumUpPaymentsAvailable() {
        return useSumUp;
    }

    /**
     * Reads useWordline, which stays false unless the "useWordline" key sets it.
     */
    public boolean wordlinePaymentsAvailable() {
        return useWordline;
    }

    /**
     * Gson calls a no-argument constructor when one exists, so field initializers run and keys
     * missing from the JSON keep those defaults. Adding another constructor without keeping this
     * one would lose that behaviour.
     */
    public Configs() {

    }

    public float getGorjeta_iva() {
        return gorjeta_iva;
    }

    public void setGorjeta_iva(float gorjeta_iva) {
        this.gorjeta_iva = gorjeta_iva;
    }

    public boolean isGorjetaCM() {
        return gorjetaCM;
    }

    public void setGorjetaCM(boolean gorjetaCM) {
        this.gorjetaCM = gorjetaCM;
    }

    /**
     * Declared after its accessors, which Java allows. The JSON key is gorjeta_cm while the Java
     * name is gorjetaCM.
     */
    @SerializedName("gorjeta_cm")
    private  boolean gorjetaCM;

    public int getGorjeta_contabilizar() {
        return gorjeta_contabilizar;
    }

    public void setGorjeta_contabilizar(int gorjeta_contabilizar) {
        this.gorjeta_contabilizar = gorjeta_contabilizar;
    }

    public String getDpg() {
        return dpg;
    }

    public void setDpg(String dpg) {
        this.dpg = dpg;
    }

    public boolean isDesenhoMesas() {
        return desenhoMesas;
    }

    public void setDesenhoMesas(boolean desenhoMesas) {
        this.desenhoMesas = desenhoMesas;
    }

    /**
     * Returns the live list, so a caller that adds to it changes this configuration.
     */
    public List<Integer> getFlags(){
        return flags;
    }

    /**
     * Accepts null, after which getFlags returns null despite the empty-list default.
     */
    public void setFlags(List<Integer> flags){
        this.flags=flags;
    }

    public int getActivarcartoes() {
        return activarcartoes;
    }

    public void setActivarcartoes(int activarcartoes) {
        this.activarcartoes = activarcartoes;
    }

    public ArrayList<String> getWallpapers() {
        return wallpapers;
    }

    public void setWallpapers(ArrayList<String> wallpapers) {
        this.wallpapers = wallpapers;
    }

    public String getNifptkey() {
        return nifptkey;
    }

    public void setNifptkey(String nifptkey) {
        this.nifptkey = nifptkey;
    }

    /**
     * Objects.requireNonNullElse turns a null field into "", so callers never get null here,
     * although the field itself may still hold null. The call needs Java 9 or later.
     */
    public String getVersaoservidor() {
        return Objects.requireNonNullElse(versaoservidor,"");
    }

    public void setVersaoservidor(String versaoservidor) {
        this.versaoservidor = versaoservidor;
    }

    public float getPrecovariavel() {
        return precovariavel;
    }

    public void setPrecovariavel(float precovariavel) {
        this.precovariavel = precovariavel;
    }

    public int getPrecosazero() {
        return precosazero;
    }

    public void setPrecosazero(int precosazero) {
        this.precosazero = precosazero;
    }

    public int getPortugal() {
        return portugal;
    }

    public void setPortugal(int portugal) {
        this.portugal = portugal;
    }

    public String getMoeda() {
        return moeda;
    }

    public void setMoeda(String moeda) {
        this.moeda = moeda;
    }

    public String getMoedaext() {
        return moedaext;
    }

    public void setMoedaext(String moedaext) {
        this.moedaext = moedaext;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getCabecalho() {
        return cabecalho;
    }

    public void setCabecalho(String cabecalho) {
        this.cabecalho = cabecalho;
    }

    public String getRodape() {
        return rodape;
    }

    public void setRodape(String rodape) {
        this.rodape = rodape;
    }

    public int getPosto() {
        return posto;
    }

    public void setPosto(int posto) {
        this.posto = posto;
    }

    public int getVendabalcao() {
        return vendabalcao;
    }

    public void setVendabalcao(int vendabalcao) {
        this.vendabalcao = vendabalcao;
    }

    public String getLogotipo() {
        return logotipo;
    }

    public void setLogotipo(String logotipo) {
        this.logotipo = logotipo;
    }

    public int getMeowallet() {
        return meowallet;
    }
    public void setMeowallet(int meowallet) {
        this.meowallet = meowallet;
    }

    public int getMeosandbox(){
        return meosandbox;
    }

    public void setMeosandbox(int meosandbox){
        this.meosandbox=meosandbox;
    }

    public int getAutorizaconta() {
        return autorizaconta;
    }

    public void setAutorizaconta(int autorizaconta) {
        this.autorizaconta = autorizaconta;
    }

    public int getSeamless() {
        return seamless;
    }

    public void setSeamless(int seamless) {
        this.seamless = seamless;
    }

    public String getSeamlessterminal() {
        return seamlessterminal;
    }

    public void setSeamlessterminal(String seamlessterminal) {
        this.seamlessterminal = seamlessterminal;
    }

    public String getSeamlesspass() {
        return seamlesspass;
    }

    public void setSeamlesspass(String seamlesspass) {
        this.seamlesspass = seamlesspass;
    }

    public String getSeamlessid() {
        return seamlessid;
    }

    public void setSeamlessid(String seamlessid) {
        this.seamlessid = seamlessid;
    }

    public int getMbway() {
        return mbway;
    }

    public void setMbway(int mbway) {
        this.mbway = mbway;
    }

    public int getMbwaytpa() {
        return mbwaytpa;
    }

    public void setMbwaytpa(int mbwaytpa) {
        this.mbwaytpa = mbwaytpa;
    }

    public String getApinif() {
        return apinif;
    }

    public void setApinif(String apinif) {
        this.apinif = apinif;
    }

    public String getApilogin() {
        return apilogin;
    }

    public void setApilogin(String apilogin) {
        this.apilogin = apilogin;
    }

    public String getApipass() {
        return apipass;
    }

    public void setApipass(String apipass) {
        this.apipass = apipass;
    }

    public int getPessoasMesa() {
        return pessoasMesa;
    }

    public void setPessoasMesa(int pessoasMesa) {
        this.pessoasMesa = pessoasMesa;
    }

    /**
     * The field is OrdenacaoProdutos with a capital O, so its default JSON key keeps that capital.
     * The setter assigns without "this." because the parameter differs only in case.
     */
    public int getOrdenacaoProdutos() {
        return OrdenacaoProdutos;
    }

    public void setOrdenacaoProdutos(int ordenacaoProdutos) {
        OrdenacaoProdutos = ordenacaoProdutos;
    }

    public int getValidarmesa() {
        return validarmesa;
    }

    public void setValidarmesa(int validarmesa) {
        this.validarmesa = validarmesa;
    }

    public int getBloquearmesa() {
        return bloquearmesa;
    }

    public void setBloquearmesa(int bloquearmesa) {
        this.bloquearmesa = bloquearmesa;
    }

    /**
     * Defaults to "" rather than null, so a caller that checks only for null will not detect an
     * unset value.
     */
    public String getDbhost() {
        return dbhost;
    }

    public void setDbhost(String dbhost) {
        this.dbhost = dbhost;
    }

    public String getDbuser() {
        return dbuser;
    }

    public void setDbuser(String dbuser) {
        this.dbuser = dbuser;
    }

    public String getDbpwd() {
        return dbpwd;
    }

    public void setDbpwd(String dbpwd) {
        this.dbpwd = dbpwd;
    }

    public int getUsesessoes() {
        return usesessoes;
    }

    public void setUsesessoes(int usesessoes) {
        this.usesessoes = usesessoes;
    }

    public int getValidarsessao() {
        return validarsessao;
    }

    public void setValidarsessao(int validarsessao) {
        this.validarsessao = validarsessao;
    }

    /**
     * Returns an unparsed String that defaults to "00:00"; the setter does not check its format.
     */
    public String getHoralimite() {
        return horalimite;
    }

    public void setHoralimite(String horalimite) {
        this.horalimite = horalimite;
    }

    public int getUseprecos() {
        return useprecos;
    }

    public void setUseprecos(int useprecos) {
        this.useprecos = useprecos;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getZonasPosto() {
        return zonasPosto;
    }

    public void setZonasPosto(String zonasPosto) {
        this.zonasPosto = zonasPosto;
    }

    public int getBrokerPort() {
        return brokerPort;
    }

    public void setBrokerPort(int brokerPort) {
        this.brokerPort = brokerPort;
    }

    public int getSeamlessdemo() {
        return seamlessdemo;
    }

    public void setSeamlessdemo(int seamlessdemo) {
        this.seamlessdemo = seamlessdemo;
    }

    public int getArmazem() {
        return armazem;
    }

    public void setArmazem(int armazem) {
        this.armazem = armazem;
    }

    public int getImprimirmenus() {
        return imprimirmenus;
    }

    public void setImprimirmenus(int imprimirmenus) {
        this.imprimirmenus = imprimirmenus;
    }

    public int getAprovacaoementa() {
        return aprovacaoementa;
    }

    public void setAprovacaoementa(int aprovacaoementa) {
        this.aprovacaoementa = aprovacaoementa;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public int getTipogravacao() {
        return tipogravacao;
    }

    public void setTipogravacao(int tipogravacao) {
        this.tipogravacao = tipogravacao;
    }

    public int getVendersemstock() {
        return vendersemstock;
    }

    public void setVendersemstock(int vendersemstock) {
        this.vendersemstock = vendersemstock;
    }

    public int getUseDisponibilidadeProdutos() {
        return useDisponibilidadeProdutos;
    }

    public void setUseDisponibilidadeProdutos(int useDisponibilidadeProdutos) {
        this.useDisponibilidadeProdutos = useDisponibilidadeProdutos;
    }

    public int getCartoesassociados() {
        return cartoesassociados;
    }

    public void setCartoesassociados(int cartoesassociados) {
        this.cartoesassociados = cartoesassociados;
    }

    /**
     * use_gorjeta keeps its underscore in the default key. The gorjeta_* values are independent
     * ints with no ordering checked between them, so gorjeta_muito may be lower than
     * gorjeta_pouco.
     */
    public int getUse_gorjeta() {
        return use_gorjeta;
    }

    public void setUse_gorjeta(int use_gorjeta) {
        this.use_gorjeta = use_gorjeta;
    }

    public int getGorjeta_pouco() {
        return gorjeta_pouco;
    }

    public void setGorjeta_pouco(int gorjeta_pouco) {
        this.gorjeta_pouco = gorjeta_pouco;
    }

    public int getGorjeta_satisfeito() {
        return gorjeta_satisfeito;
    }

    public void setGorjeta_satisfeito(int gorjeta_satisfeito) {
        this.gorjeta_satisfeito = gorjeta_satisfeito;
    }

    public int getGorjeta_muito() {
        return gorjeta_muito;
    }

    public void setGorjeta_muito(int gorjeta_muito) {
        this.gorjeta_muito = gorjeta_muito;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getUsefreebee() {
        return usefreebee;
    }

    public void setUsefreebee(int usefreebee) {
        this.usefreebee = usefreebee;
    }

    public int getPermiteanulacoes() {
        return permiteanulacoes;
    }

    public void setPermiteanulacoes(int permiteanulacoes) {
        this.permiteanulacoes = permiteanulacoes;
    }

    public int getSistemaMenus() {
        return sistemaMenus;
    }

    public void setSistemaMenus(int sistemaMenus) {
        this.sistemaMenus = sistemaMenus;
    }

    /**
     * Explicitly initialized to false, the same as the boolean default; the annotation pins its
     * key to "biipPay".
     */
    @SerializedName("biipPay")
    private boolean biipPay = false;

    public boolean isBiipPay() {
        return biipPay;
    }

    public void setBiipPay(boolean biipPay) {
        this.biipPay = biipPay;
    }

    public boolean getUseZicket(){
        return zicket;
    }

    public void setUseZicket(boolean zicket){
        this.zicket=zicket;
    }
    
    /**
     * There is no setter, so the value comes only from the "menusV2" key during deserialization or
     * stays false.
     */
    public boolean useMenusV2() {
        return useMenusV2;
    }

    private void setWordline(boolean wordliePaymentsAvailable) {
        this.useWordline = wordliePaymentsAvailable;
    }

    private void setSumup(boolean sumupPaymentsAvailable) {
        this.useSumUp = sumupPaymentsAvailable;
    }

    @SerializedName("useSumUp")
    private boolean useSumUp = false;

    @SerializedName("useWordline")
    private boolean useWordline = false;

    /**
     * The Java name useMenusV2 and the JSON key menusV2 differ, so editing the annotation changes
     * which input key is read.
     */
    @SerializedName("menusV2")
    private boolean useMenusV2 = false;
}
